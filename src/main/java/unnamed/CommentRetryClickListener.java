package unnamed;

import android.view.View;

/**
 * Every click on the retry view loads the adapter's comment again.
 */
final class CommentRetryClickListener implements View.OnClickListener {
    private CommentDetailDialog.CommentListAdapter holder;

    CommentRetryClickListener(CommentDetailDialog.CommentListAdapter commentListAdapter) {
        this.holder = commentListAdapter;
    }

    @Override
    public final void onClick(View view) {
        CommentDetailDialog.reload(this.holder.owner);
    }
}
