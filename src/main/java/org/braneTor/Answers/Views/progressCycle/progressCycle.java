/*
 * An ImageView that spins its image about its centre for as long as start's animation is left
 * running.
 */
package org.braneTor.Answers.Views.progressCycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Spinner: its image turns round its centre from start() until clearAnimation().
 */
public class progressCycle extends ImageView {

	public progressCycle(Context context) {
		super(context);
	}

	public progressCycle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs one full turn per 1000 ms at a steady speed around half the view's own width and
	 * height, and repeats until clearAnimation; a second call replaces the running animation.
	 */
	public void start() {
		RotateAnimation rotation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setDuration(1000);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setRepeatCount(Animation.INFINITE);
		startAnimation(rotation);
	}
}
