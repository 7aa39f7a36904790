/*
 * Routes the button presses of a login-required dialog to that dialog's callback.
 */
package unnamed;

final class LoginDialogButtonListener implements ActionDialog.OnActionListener {
	private LoginRequiredDialog dialog;

	LoginDialogButtonListener(LoginRequiredDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onAction(DialogButton b, DialogButton.ButtonAction action) {
		// The dialog is cancelled before any callback runs. Only button 11 with ACTION confirms
		// and only button 10 with CANCEL cancels, and a null callback is skipped.
		this.dialog.cancelDialog();
		if ((action == DialogButton.ButtonAction.ACTION)
				&& (b.buttonId == 11)) {
			if (this.dialog.callback != null)
				this.dialog.callback.onConfirm();
		}
		if ((action == DialogButton.ButtonAction.CANCEL)
				&& (b.buttonId == 10)) {
			if (this.dialog.callback != null)
				this.dialog.callback.onCancel();
		}
	}
}
