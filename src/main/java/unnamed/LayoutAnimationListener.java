/*
 * Tracks an update-button animation for QuickInfoFragment: it marks the fragment as animating when
 * the animation starts and settles the button's layout when it ends.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

final class LayoutAnimationListener implements Animation.AnimationListener {
	QuickInfoFragment owner;
	private final int yOffset;
	
	LayoutAnimationListener(QuickInfoFragment owner, int yOffset) {
		this.owner = owner;
		this.yOffset = yOffset;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.animating = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AbsoluteLayout.LayoutParams params = ((AbsoluteLayout.LayoutParams)(owner.updateButton.getLayoutParams()));
		// Moves the button to its current top plus yOffset so its layout position holds after the
		// animation ends.
		params.y = owner.updateButton.getTop() + this.yOffset;
		owner.updateButton.requestLayout();
		// ResetFlagRunnable runs 200 ms after the end, on the fragment's handler.
		owner.handler.postDelayed(new ResetFlagRunnable(this), 200);
	}
}
