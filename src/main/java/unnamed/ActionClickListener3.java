package unnamed;

// Forwards action button taps to the dialog's listener
final class ActionClickListener3 implements ActionDialog.OnActionListener {
	private ProgressDialog3 dialog;


	ActionClickListener3(ProgressDialog3 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAction(DialogButton sender, DialogButton.ButtonAction action) {
		// Only ACTION buttons are forwarded. The button's id becomes the code, for example 1 for
		// cancel.
		if (action == DialogButton.ButtonAction.ACTION)
			if (dialog.onItemActionListener != null)
				dialog.onItemActionListener.onDialogAction((sender).buttonId);
	}
}
