package unnamed;

import android.view.View;

/**
 * Every click on the view toggles the adapter's owner.
 */
final class ToggleClickListener implements View.OnClickListener {
    private CommentDetailDialog.CommentListAdapter holder;

    ToggleClickListener(CommentDetailDialog.CommentListAdapter commentListAdapter) {
        this.holder = commentListAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.holder.owner.toggle();
    }
}
