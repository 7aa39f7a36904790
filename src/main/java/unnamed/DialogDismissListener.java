package unnamed;

/**
 * Provides action listening for dismissing dialogs
 */
public final class DialogDismissListener implements AccountProgressDialog.OnItemActionListener {


	/**
	 * TreeFragment that owns current DialogDismissListener objects
	 */
	private TreeFragment owner;
	/**
	 * Dialog that owns current DialogDismissListener objects
	 */
	private SimpleProgressDialog dialog;


	/**
	 * The no-argument constructor leaves both fields null, so only this constructor gives a usable
	 * listener.
	 */
	DialogDismissListener(TreeFragment owner, SimpleProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	/**
	 * Initializes a new instance of DialogDismissListener
	 */
	public DialogDismissListener() {

	}

	/**
	 * Dismisses the dialog on any action
	 */
	@Override
	public final void onDialogAction(int selection) {
		// Any action id dismisses the dialog and then shows a null message.
		dialog.dismiss(); // Remove dialog
		((NavigationHost) owner.activity).showMessage(null);
	}


}
