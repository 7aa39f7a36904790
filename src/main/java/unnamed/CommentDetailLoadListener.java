/*
 * Receives the sync results for a CommentDetailDialog, writes them directly into the dialog's
 * loadState and comments, and then refreshes its adapter.
 */
package unnamed;

import java.util.ArrayList;

public final class CommentDetailLoadListener implements PagedCallback {

    private CommentDetailDialog dialog;

    CommentDetailLoadListener(CommentDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStart() {
        dialog.loadState = CommentDetailDialog.LoadState.Loading;
        this.dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResult(boolean success, ApiResponse.Codes.ErrorKind status, ArrayList<CommentItem> items) {
        // Success with at least one item replaces the comment with the first item and rebuilds the
        // list as that comment followed by its replies. Any other outcome keeps the old list and
        // shows the retry row.
        if(success && items != null && items.size() > 0){
            dialog.loadState = CommentDetailDialog.LoadState.LoadingFinished;
            dialog.comment = items.get(0);
            // A null first item still ends loading but leaves comments unchanged.
            if (dialog.comment != null) {
                ArrayList<CommentItem> loaded = new ArrayList<>();
                loaded.add(dialog.comment);
                if (dialog.comment.replies != null) {
                    loaded.addAll(dialog.comment.replies);
                }
                dialog.comments = loaded;
            }
        } else {
            dialog.loadState = CommentDetailDialog.LoadState.Retry;
        }
        dialog.adapter.notifyDataSetChanged();
    }

}
