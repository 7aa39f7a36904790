/*
 * Passes the id of a tapped ACTION button in a SimpleProgressDialog to whatever listener the
 * dialog holds at that moment.
 */
package unnamed;

// Forwards action button taps to the dialog's listener
final class SimpleProgressButtonListener implements ActionDialog.OnActionListener {
	private SimpleProgressDialog dialog;


	SimpleProgressButtonListener(SimpleProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAction(DialogButton sender, DialogButton.ButtonAction action) {
		// Other button actions are ignored, and nothing happens while no listener is set.
		if (action == DialogButton.ButtonAction.ACTION)
			if (dialog.onItemActionListener != null)
				dialog.onItemActionListener.onDialogAction((sender).buttonId);
	}
}
