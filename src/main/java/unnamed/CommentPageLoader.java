/*
 * Loads one page of comments for a CommentPager and handles the outcome. Received items are stored
 * under the page number in the pager's page map, and pages that have items are refreshed. When a
 * page stays empty, the pager moves to the next page and shows a notice. onStart shows the loading
 * bar, and onResult always fades it out and schedules clearing the loading state.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.CommentPager.CommentPager;

public final class CommentPageLoader implements PagedCallback {

    private final int page;
    final CommentPager pager;

    public CommentPageLoader(CommentPager pager, int page) {
        this.pager = pager;
        this.page = page;
    }

    @Override
    public final void onStart(){
        CommentPager.getLoadingBar(pager).setVisibility(View.VISIBLE);
        CommentPager.getLoadingBar(pager).setAnimation(CommentPager.getFadeInAnimation(pager));

    }

    @Override
    public final void onResult(boolean success, ApiResponse.Codes.ErrorKind status, ArrayList<CommentItem> items) {
        ArrayList pageItems = (ArrayList)CommentPager.getCommentsByPage(pager).get(Integer.valueOf(page));
        // The flag and the status must both report success; a true flag with an error status goes
        // to the failure branches.
        if(success && status == ApiResponse.Codes.ErrorKind.success) {
            if(items != null && items.size() > 0) {
                // Items are appended to an existing page list, so repeated loads of the same page
                // accumulate.
                if(pageItems != null) {
                    pageItems.addAll(items);
                } else {
                    CommentPager.getCommentsByPage(pager).put(Integer.valueOf(page), items);
                }

                // The pager is given the id of the last received item.
                CommentPager.setCurrentPage(pager, items.get(items.size() - 1).id);
                CommentPager.refreshPage(pager, this.page);
            } else if(pageItems == null || pageItems.size() == 0) {
                CommentPager.getViewPager(pager).setCurrentItem(page + 1);
                Toast.makeText(CommentPager.getPagerContext(pager), R.string.noAnymoreComments, Toast.LENGTH_SHORT).show();
            }
        } else if(pageItems == null || pageItems.size() == 0) {
            // A failure on an empty page does the same move and notice, but 500 ms later through a
            // runnable posted on the pager view.
            pager.postDelayed(new NoMoreCommentsRunnable(CommentPageLoader.this, page), 500L);
        } else {
            CommentPager.refreshPage(pager, this.page);
        }
        CommentPager.getLoadingBar(pager).setAnimation(CommentPager.getFadeOutAnimation(pager));
        CommentPager.getLoadingBar(pager).setVisibility(View.INVISIBLE);
        CommentPager.scheduleClearLoading(pager);
    }
}
