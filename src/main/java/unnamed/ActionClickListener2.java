package unnamed;

final class ActionClickListener2 implements ActionDialog.OnActionListener {
	private ProgressDialog2 owner;
	
	ActionClickListener2(ProgressDialog2 owner) {
		this.owner = owner;
	}
	@Override
	public void onAction(DialogButton button, DialogButton.ButtonAction action) {
		if(action == DialogButton.ButtonAction.ACTION && owner.actionListener != null) 
			owner.actionListener.onDialogAction(button.buttonId);
	}
}
