/*
 * Applies a delivered rating result to the rating controller, but only while that controller is
 * active; it first clears the progress animation. On success it stores the rating, shows the voter
 * count as "(" plus a formatted text plus ")", and moves the rate bar to the average. On failure
 * with earlier rating data, it just brings the count back. In every active case, the loading flag
 * set by RateShowRunnable is cleared.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Questions.Question.QnaRateController;

import unnamed.ApiResponse.Codes.ErrorKind;

final class RateUpdateRunnable implements Runnable {
	private RateSummaryLoader presenter;
	private final boolean success;
	private final ErrorKind status;
	private final String message;
	private final ViewState rateInfo;

	RateUpdateRunnable(RateSummaryLoader loader, boolean flag, ErrorKind errorkind, String s, ViewState rateviewstate) {
		presenter = loader;
		success = flag;
		status = errorkind;
		message = s;
		rateInfo = rateviewstate;
	}

	@Override
	public final void run() {
		try {
			if (presenter.callback != null && QnaRateController.isActive(presenter.callback.controller)) {
				QnaRateController.getProgress(presenter.callback.controller).clearAnimation();
				if (success) {
					QnaRateController.setRatingData(presenter.callback.controller, rateInfo);
					QnaRateController.getVoterCount(presenter.callback.controller).setVisibility(View.VISIBLE);
					QnaRateController.getProgress(presenter.callback.controller).setVisibility(View.INVISIBLE);
					TextView textview = QnaRateController.getVoterCount(presenter.callback.controller);
					StringBuilder s = new StringBuilder("(");
					int i = rateInfo.x;
					int j = QnaRateController.getQuestionId(presenter.callback.controller);
					String countText;
					try {
						final Object[] mArgs = {i, j};
						// The count text comes from a static method found through ClassLookup,
						// which receives the voter count and the question id.
						countText = (String) ClassLookup.find("\u203f").getMethod("\u02cb", int.class, int.class).invoke(null, mArgs);
					} catch (Throwable th) {
						throw th.getCause();
					}
					textview.setText(s.append(countText).append(")").toString());
					QnaRateController.updateRateBar(presenter.callback.controller, rateInfo.alpha);
				} else if (QnaRateController.getRatingData(presenter.callback.controller) != null) {
					QnaRateController.getVoterCount(presenter.callback.controller).setVisibility(View.VISIBLE);
					QnaRateController.getProgress(presenter.callback.controller).setVisibility(View.INVISIBLE);
				}
				QnaRateController.setLoading(presenter.callback.controller, false);
			}
		} catch (Throwable th) {
			// Lets the cause rethrown above escape run unchecked, since Runnable.run can't declare
			// it.
			throw sneakyThrow(th);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
