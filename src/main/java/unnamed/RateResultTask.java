/*
 * Runnable that applies a rating request's outcome to the RatingDialog reached through
 * RateSubmitter's holder, and does nothing once holder is null. It first re-enables the rating bar
 * and hides the progress view. On success it tells the callback's controller to submit, dismisses
 * the dialog and shows a confirmation toast. On failure it shows the not-added message and
 * re-enables both buttons. An authentication error then opens a confirm dialog, a duplicate rating
 * dismisses the dialog and still submits, and any other error leaves the dialog open.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import org.braneTor.Answers.R;

/**
 * Applies the result of a rating request to the rating dialog.
 */
final class RateResultTask implements Runnable{
	private RateSubmitter dialog;
	private final boolean success;
	private final ApiResponse.Codes.ErrorKind error;
	private final String message;
	RateResultTask(RateSubmitter dialog_, boolean success_,ApiResponse.Codes.ErrorKind  error_,String message_){
		dialog = dialog_;
		success = success_;
		error = error_;
		message = message_;
	}
	
	@Override
	public final void run() {
		if(dialog.holder == null)
			return;

		RatingDialog rateDialog = dialog.holder.controller;
		rateDialog.ratingBar.setEnabled(true);
		rateDialog.progressView.setVisibility(View.INVISIBLE);
		rateDialog.progressView.clearAnimation();

		if (success) {
			if (rateDialog.callback != null) {
				RatingDialog.RatingCallback listener_ = rateDialog.callback;
				rateDialog.ratingBar.getRating();
				RateClickListener.getController(listener_.listener).submit();
			}
			rateDialog.dismiss();
			Toast.makeText(rateDialog.getContext(), R.string.RateAddedSuccessfully, Toast.LENGTH_LONG).show();
			return;
		}

		CharSequence text_ = rateDialog.context2.getString(R.string.RateNotAdded);
		// The text is kept in message as well, because messageView may be null.
		rateDialog.message = text_.toString();
		if (rateDialog.messageView != null)
			rateDialog.messageView.setText(text_);

		rateDialog.enableButton(rateDialog.saveButton);
		rateDialog.enableButton(rateDialog.cancelButton);

		if (error == ApiResponse.Codes.ErrorKind.authentication_error) {
			RatingDialog.showConfirmDialog(rateDialog);
			return;
		}

		if (error == ApiResponse.Codes.ErrorKind.duplication) {
			rateDialog.dismiss();
			Toast.makeText(rateDialog.context, R.string.dlgSetRateMessage_youRatedBefore, Toast.LENGTH_LONG).show();
			if (rateDialog.callback != null)
				RateClickListener.getController(rateDialog.callback.listener).submit();
		}
	}
}
