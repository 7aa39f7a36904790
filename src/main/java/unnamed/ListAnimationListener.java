/*
 * When the list's animation ends, places the list at its marginTop y position with full width,
 * requests a new layout and calls List.resetAnimating(); start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import org.braneTor.Answers.Activities.QuickInfo.Lists.List;

public final class ListAnimationListener implements Animation.AnimationListener
{

    private List list;

    public ListAnimationListener(List list)
    {
        this.list = list;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {

    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {

    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        final int x = list.marginTop;
        final AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) list.getLayoutParams();
        params.width = AbsoluteLayout.LayoutParams.MATCH_PARENT;
        params.height = params.height;
        params.y = x;

        list.requestLayout();
        // Called on the List class rather than this instance, so whatever it resets is class-wide.
        List.resetAnimating();
    }

}
