/*
 * Handles a tap on a comment row. While the Comments list is dimmed, the tap opens the
 * account-and-sync settings activity. Otherwise the tapped position indexes comments.items, and
 * that comment opens in a CommentDetailDialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.braneTor.Answers.Activities.QuickInfo.Lists.Comments;
import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;

public final class CommentsItemClickListener implements AdapterView.OnItemClickListener {
    private Comments comments;

    public CommentsItemClickListener(Comments comments) {
        this.comments = comments;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (!this.comments.dimmed) {
            // position must be a valid index into items, or get throws.
            CommentItem comment = this.comments.items.get(position);
            new CommentDetailDialog(this.comments.getContext(), comment).show();
        } else {
            Context context = this.comments.getContext();
            context.startActivity(new Intent(context, Settings_AccountAndSync.class));
        }
    }
}
