/*
 * Any dialog action dismisses the submitter's progress dialog and then refreshes the pager title;
 * the button id is ignored.
 */
package unnamed;

final class ProgressDismissListener implements AccountProgressDialog.OnItemActionListener {
	private CommentSubmitter owner;
	
	ProgressDismissListener(CommentSubmitter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDialogAction(int buttonId) {
		owner.progressDialog.dismiss();
		owner.pager.setTitle();
	}
	
}
