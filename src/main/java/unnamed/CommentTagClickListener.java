/*
 * Opens a CommentDetailDialog for the clicked view's tag, which must be a CommentItem because it
 * is cast without a check.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Views.CommentPager.CommentPager;

public final class CommentTagClickListener implements View.OnClickListener {

	private CommentPager pager;
	
	public CommentTagClickListener(CommentPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		CommentItem item = (CommentItem) v.getTag();
		CommentDetailDialog dialog = new CommentDetailDialog(pager.getContext(), item);
		dialog.show();
	}

}
