/*
 * Opens the login screen from the comment pager's context when the user confirms the
 * login-required prompt; cancelling does nothing.
 */
package unnamed;

import android.app.Activity;

import org.braneTor.Answers.Views.CommentPager.CommentPager;

public final class AuthRequiredListener implements LoginRequiredDialog.Callback {
	private CommentPager pager;

	public AuthRequiredListener(CommentPager pager) {
		this.pager = pager;
	}

	@Override
	public void onConfirm() {
		// The pager's context must be an Activity for this cast to succeed.
		AppUtils.startLogin((Activity)pager.getContext(), false);
	}

	@Override
	public void onCancel() {
		
	}
	
}
