/*
 * Answers the login-required prompt opened from a rating dialog. Confirming starts login from the
 * dialog's context, which must be an Activity for the cast, and cancelling dismisses the rating
 * dialog.
 */
package unnamed;

import android.app.Activity;

final class ConfirmDialogListener implements LoginRequiredDialog.Callback {
	private RatingDialog ratingDialog;

	ConfirmDialogListener(RatingDialog ratingDialog) {
		super();
		this.ratingDialog = ratingDialog;
	}

	@Override
	public final void onConfirm() {
		AppUtils.startLogin((Activity) ratingDialog.context2, false);
	}

	@Override
	public final void onCancel() {
		this.ratingDialog.dismiss();
	}
}
