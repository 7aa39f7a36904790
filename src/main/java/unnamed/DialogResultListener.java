/*
 * Dismisses the dialog on every result. When the result is 3, it also asks the owner's activity,
 * used as a NavigationHost, to show a message.
 */
package unnamed;

public final class DialogResultListener implements AccountProgressDialog.OnItemActionListener {
	private AnswerFragment owner;
	private SimpleProgressDialog dialog;
	
	DialogResultListener(AnswerFragment owner, SimpleProgressDialog dialog) { this.owner = owner; this.dialog = dialog; }

	public DialogResultListener() {}

	@Override
    public final void onDialogAction(int result) {
	   this.dialog.dismiss();
       if(result == 3)
           ((NavigationHost) this.owner.activity).showMessage(null);
    }
}
