package unnamed;

import android.view.View;

/**
 * Closes the comment dialog. A later show() rebuilds its content and reloads the comment.
 */
final class DismissClickListener2 implements View.OnClickListener {

    private CommentDetailDialog dialog;

    DismissClickListener2(CommentDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
