/*
 * Chooses what a tap on the rate control does from login and load state. With no stored token it
 * offers login through LoginRequiredDialog. With rating data already loaded it opens a
 * RatingDialog, and otherwise it asks the controller to load, unless a load is running.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Questions.Question.QnaRateController;

public final class RateClickListener implements View.OnClickListener {

	private QnaRateController controller = null;
	
	public RateClickListener(QnaRateController controller)
	{
		this.controller = controller;
	}

	/**
	 * Static accessor through which RateDialogCallback reaches the controller's context.
	 */
	public static QnaRateController getController(RateClickListener listener)
	{
		return listener.controller;
	}
	
	@Override
	public void onClick(View v) {
		String authCode = AppUtils.getToken(controller.getContext());
		// An empty token means no one is logged in; getToken must return a non-null string here.
		if (authCode.length() == 0)
		{
			LoginRequiredDialog dialog = new LoginRequiredDialog(controller.getContext(), new RateDialogCallback(this));
			dialog.show();
		}
		else if (QnaRateController.getRatingData(controller) != null)
		{
			// The dialog is stored on the controller before being shown, and it gets the y field
			// of the loaded rating data.
			QnaRateController.setRateCallback(controller, new RatingDialog(controller.getContext(), QnaRateController.getAnswerId(controller), QnaRateController.getQuestionId(controller), QnaRateController.getRatingData(controller).y, new RatingDialog.RatingCallback(this)));
			QnaRateController.getRateCallback(controller).show();
		}
		else
		{
			// Skipping submit while loading keeps repeated taps from starting a second request.
			if(!QnaRateController.isLoading(controller))
			{
				controller.submit();
			}
		}
		System.gc();
	}

}
