/*
 * Relays only ACTION presses to the owner dialog's actionListener, passing the button's id; other
 * actions, or a missing listener, do nothing.
 */
package unnamed;

final class AccountProgressButtonListener implements ActionDialog.OnActionListener {
	private AccountProgressDialog owner;
	
	AccountProgressButtonListener(AccountProgressDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onAction(DialogButton button, DialogButton.ButtonAction action) {
		if(action == DialogButton.ButtonAction.ACTION && owner.actionListener != null) 
			owner.actionListener.onDialogAction(button.buttonId);
	}
}
