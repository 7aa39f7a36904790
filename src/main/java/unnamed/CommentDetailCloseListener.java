/*
 * Click listener that dismisses its CommentDetailDialog; show() attaches it to the dialog's close
 * button.
 */
package unnamed;

import android.view.View;

final class CommentDetailCloseListener implements View.OnClickListener {

    private CommentDetailDialog dialog;

    CommentDetailCloseListener(CommentDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
