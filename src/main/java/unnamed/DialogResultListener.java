package unnamed;

public final class DialogResultListener implements AccountProgressDialog.OnItemActionListener {
	private AnswerFragment owner;
	private SimpleProgressDialog dialog;
	
	DialogResultListener(AnswerFragment owner_, SimpleProgressDialog dialog_) { owner = owner_; dialog = dialog_;}

	public DialogResultListener() {}

	@Override
    public final void onDialogAction(int result) {
	   this.dialog.dismiss();
       if(result == 3)
           ((NavigationHost) this.owner.activity).showMessage(null);
    }
}
