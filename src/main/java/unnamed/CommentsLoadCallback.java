/*
 * Drives the Comments list through a paged load: onStart shows the loading view, and onResult
 * replaces the items and picks the loading state from the outcome. Also holds the static
 * dp-to-pixel helper that ActionDialog uses for its sizes.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import java.util.ArrayList;

import org.braneTor.Answers.Activities.QuickInfo.Lists.Comments;
import org.braneTor.Answers.Activities.QuickInfo.Lists.List;
import org.braneTor.Answers.R;

public final class CommentsLoadCallback implements PagedCallback {

    /**
     * Multiplies dp by the display density, so 30dp at density 2.0 gives 60.0 pixels; callers cast
     * the result to int, which drops any fraction.
     */
    public static float dpToPx(Context context, float dp) {

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;

    }

    private Comments comments;

    public CommentsLoadCallback(Comments list) {

        this.comments = list;

    }

    public CommentsLoadCallback() {

    }

    @Override
    public final void onStart() {

        this.comments.setLoadingContentVisibility(List.LoadingState.Visible);

    }

    @Override
    public final void onResult(boolean success, ApiResponse.Codes.ErrorKind errorKind, ArrayList<CommentItem> content) {

        if (success) {
            comments.dimmed = false;
            comments.items.clear();
            comments.setLoadingContentVisibility(List.LoadingState.Invisible);
            // The list takes the delivered list object itself; when content is null, items becomes
            // null and the count is left unchanged.
            comments.items = content;
            comments.adapter.notifyDataSetChanged();
            if (comments.items != null) {
                comments.setItemCount(comments.items.size());
            }
        } else {
            // A connection failure empties the list, refreshes the adapter and ends in the Stop
            // state.
            if (errorKind == ApiResponse.Codes.ErrorKind.internet_error) {
                comments.dimmed = false;
                comments.items.clear();
                comments.adapter.notifyDataSetChanged();
                if (comments.items != null && comments.items.size() != 0) {

                    comments.setLoadingContentVisibility(List.LoadingState.Invisible);
                    return;

                }
                else {
                    comments.setLoadingContentVisibility(List.LoadingState.Stop);
                    return;
                }
            }
            else if (errorKind == ApiResponse.Codes.ErrorKind.authentication_error) {
                // A login failure dims the list and shows one placeholder row with the
                // not-logged-in text, in the Stop state.
                comments.dimmed = true;
                comments.items.clear();
                if (comments.items != null && comments.items.size() != 0) {

                    comments.setLoadingContentVisibility(List.LoadingState.Invisible);

                }
                else {
                    CommentItem item = new CommentItem();
                    item.text = comments.getContext().getResources().getString(R.string.you_are_not_logged_in);
                    comments.items.add(item);
                    comments.adapter.notifyDataSetChanged();
                    comments.setLoadingContentVisibility(List.LoadingState.Stop);
                }
                return;
            }
            else {
                // Any other failure empties the list and stops loading, leaving dimmed as it was.
                comments.items.clear();
                comments.adapter.notifyDataSetChanged();
                comments.setLoadingContentVisibility(List.LoadingState.Stop);
            }
        }

    }

}
