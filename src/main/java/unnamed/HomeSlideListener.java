/*
 * Reacts to the end of the Home toolbar slide animation. If the toolbar is marked hidden, the
 * toolbar and tree button become invisible; otherwise the fragment container is anchored above the
 * toolbar.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import org.braneTor.Answers.Activities.Home.Home;

public final class HomeSlideListener implements Animation.AnimationListener {
	private int counter;

	private Home home;

	public HomeSlideListener(Home home) {
		this.home = home;
		this.counter = 0;
	}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // toolBarVisible is read when the animation ends, so it must already hold the target state
        // by then.
        if (!home.toolBarVisible) {
            home.toolBar.setVisibility(View.INVISIBLE);
            home.treeButton.setVisibility(View.INVISIBLE);
        } else {
            // The cast assumes fragContainer sits inside a RelativeLayout; another parent layout
            // type would throw ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) home.fragContainer.getLayoutParams();
            // requestLayout applies the changed params.
            params.addRule(RelativeLayout.ABOVE, home.toolBar.getId());
            home.fragContainer.requestLayout();
        }
    }

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
