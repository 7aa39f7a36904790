/*
 * Listens to the Home menu fade. It shows the menu pointer as the animation starts, and when it
 * ends with the menu marked closed, it hides both the pointer and the menu.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import org.braneTor.Answers.Activities.Home.Home;

public final class HomeFadeListener implements Animation.AnimationListener {
	private Home owner;

	public HomeFadeListener(Home home) {
		this.owner = home;
	}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // menuOpen is read only when the animation ends, so a menu reopened during the fade stays
        // visible.
        if (!owner.menuOpen) {
            owner.menuPointer.setVisibility(View.INVISIBLE);
            owner.homeMenu.setVisibility(View.INVISIBLE);
        }
    }

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.owner.menuPointer.setVisibility(View.VISIBLE);
	}

}
