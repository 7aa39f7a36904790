/*
 * Drives the screen around sending a comment from a comment pager. When a request starts, it shows
 * a progress dialog with a cancel action. When the request finishes, it dismisses the dialog. On
 * success it also clears the pager's body editor and shows a toast; on an authentication error it
 * reopens the pager's dialog, and any other failure only dismisses the dialog. SyncStartNotifier
 * and SyncResultNotifier call these methods from the sync manager's handler.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.CommentPager.CommentPager;

import unnamed.ApiResponse.Codes.ErrorKind;

public final class CommentSubmitter implements LoadCallback
{
	final CommentPager pager;
	SimpleProgressDialog progressDialog;
	public CommentSubmitter(CommentPager pager)
	{
		this.pager = pager;
		// The submitter builds one dialog and reuses it for every request it reports on.
		this.progressDialog = new SimpleProgressDialog(CommentPager.getPagerContext(pager));
	}
	@Override
	public void onRequestStarted()
	{
		final String message = pager.getContext()
				.getString(R.string.SendingYourComment);
		this.progressDialog.setMessage(message, 5);
		this.progressDialog.setTitle(R.string.dearUser);
		this.progressDialog
				.setProgressStyle(SimpleProgressDialog.ProgressStyle.Infinite);
		this.progressDialog.addAction(
				1,
				this.progressDialog.getContext().getString(R.string.cancel));
		// Setting the flag alone does not reveal a button row that was already built, so an
		// existing buttonsLayout is made visible directly.
		this.progressDialog.buttonsVisible = true;
		if(this.progressDialog.buttonsLayout != null)
		{
			this.progressDialog.buttonsLayout.setVisibility(View.VISIBLE);
		}
		this.progressDialog.show();
		this.progressDialog.onItemActionListener = new ProgressDismissListener(
				this);
	}
	@Override
	public void onRequestFinished(boolean success, ErrorKind result)
	{
		this.progressDialog.dismiss();
		if(success)
		{
			pager.setTitle();
			CommentPager.getBodyEdit(pager).setText("");
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(CommentPager.getPagerContext(pager),
					R.string.YourCommentSentSuccesfully, 0/*Duration.Short*/).show();
		}
		else if(result == ErrorKind.authentication_error)
		{
			CommentPager.showDialog(pager);
		}
	}
}
