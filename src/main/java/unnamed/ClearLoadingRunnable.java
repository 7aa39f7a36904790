/*
 * Wraps one CommentPager, and running it calls the static CommentPager.clearLoading on that pager.
 */
package unnamed;

import org.braneTor.Answers.Views.CommentPager.CommentPager;

public final class ClearLoadingRunnable implements Runnable {

    private CommentPager pager;

    public ClearLoadingRunnable(CommentPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        CommentPager.clearLoading(pager);
    }

}
