package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Questions.Question.QnaRateController;

/**
 * Retries loading the rating on click by calling the controller's submit, skipped while a load is
 * already running.
 */
public final class RateReloadClickListener implements View.OnClickListener {

	private QnaRateController controller = null;

	public RateReloadClickListener(QnaRateController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {

		if (!QnaRateController.isLoading(controller))	controller.submit();
	}

}
