/*
 * Shows the loading state of the rating view. RateSummaryCallback.onStart posts it through the
 * loader's handler, and it hides the voter count, shows and starts the progress view, and marks
 * the controller as loading.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Questions.Question.QnaRateController;

final class RateShowRunnable implements Runnable {
	private RateSummaryCallback callback;

	RateShowRunnable(RateSummaryCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Skipped when the holder is null or the controller is no longer active, so a late post
		// touches no views.
		if (callback.presenter.callback != null && QnaRateController.isActive(callback.presenter.callback.controller)) {
			QnaRateController.getVoterCount(callback.presenter.callback.controller).setVisibility(View.INVISIBLE);
			QnaRateController.getProgress(callback.presenter.callback.controller).setVisibility(View.VISIBLE);
			QnaRateController.getProgress(callback.presenter.callback.controller).start();
			QnaRateController.setLoading(callback.presenter.callback.controller, true);
		}
	}
}
