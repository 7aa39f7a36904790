/*
 * Delayed action that CommentPageLoader posts after a failed load of an empty page: it moves the
 * pager's ViewPager to the next page and shows the no-more-comments toast.
 */
package unnamed;

import android.widget.Toast;

import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.CommentPager.CommentPager;

final class NoMoreCommentsRunnable implements Runnable {

    private CommentPageLoader owner;
    private final int page;
    NoMoreCommentsRunnable(CommentPageLoader pagerLoader, int page) {
        this.owner = pagerLoader;
        this.page = page;
    }

    @Override
    public final void run() {
        CommentPager.getViewPager(owner.pager).setCurrentItem(page + 1);
        Toast.makeText(CommentPager.getPagerContext(owner.pager), R.string.noAnymoreComments, Toast.LENGTH_SHORT).show();
    }
}
