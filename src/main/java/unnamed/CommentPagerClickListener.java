/*
 * Click listener that, on any click of its view, calls CommentPager.sendComment for the pager it
 * was built with.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Views.CommentPager.CommentPager;

public final class CommentPagerClickListener implements View.OnClickListener {

    private CommentPager pager;

    public CommentPagerClickListener(CommentPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View v) {
        CommentPager.sendComment(this.pager);
    }

}
