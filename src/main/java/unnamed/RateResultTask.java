package unnamed;

import android.view.View;
import android.widget.Toast;

import org.braneTor.Answers.R;

/**
 * Applies the result of a rating request to the rating dialog.
 */
final class RateResultTask implements Runnable{
	private CommentSubmitter dialog;
	private final boolean success;
	private final Codes.Response.ErrorKind error;
	private final String message;
	RateResultTask(CommentSubmitter dialog_, boolean success_,Codes.Response.ErrorKind  error_,String message_){
		dialog = dialog_;
		success = success_;
		error = error_;
		message = message_;
	}
	
	@Override
	public final void run() {
		// When the holder has been cleared there is nothing to update.
		if(dialog.holder == null)
			return;

		RateDialog rateDialog = dialog.holder.rateDialog;
		// Rating is re-enabled and progress hidden on both success and failure.
		rateDialog.ratingBar.setEnabled(true);
		rateDialog.progressView.setVisibility(View.INVISIBLE);
		rateDialog.progressView.clearAnimation();

		if (success) {
			if (rateDialog.rateListener != null) {
				RateDialogHelper.Listener listener_ = rateDialog.rateListener;
				rateDialog.ratingBar.getRating();
				DataRefresher.getInstance(listener_.owner).refresh();
			}
			rateDialog.dismiss();
			Toast.makeText(rateDialog.getContext(), R.string.RateAddedSuccessfully, Toast.LENGTH_LONG).show();
			return;
		}

		// The failure text is kept in rateDialog.message even when messageView is null.
		CharSequence text_ = rateDialog.activity.getString(R.string.RateNotAdded);
		rateDialog.message = text_.toString();
		if (rateDialog.messageView != null)
			rateDialog.messageView.setText(text_);

		rateDialog.enableButton(rateDialog.submitButton);
		rateDialog.enableButton(rateDialog.cancelButton);

		// Authentication errors go to the helper. Kinds other than this and duplication leave the
		// dialog open with both buttons enabled.
		if (error == Codes.Response.ErrorKind.authentication_error) {
			RateDialogHelper.handleAuthenticationError(rateDialog);
			return;
		}

		// A repeated rating closes the dialog and still refreshes the data.
		if (error == Codes.Response.ErrorKind.duplication) {
			rateDialog.dismiss();
			Toast.makeText(rateDialog.context, R.string.dlgSetRateMessage_youRatedBefore, Toast.LENGTH_LONG).show();
			DataRefresher.getInstance(rateDialog.rateListener.owner).refresh();
		}
	}
}
