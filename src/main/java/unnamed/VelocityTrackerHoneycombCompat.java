/*
 * Static pass-throughs that read a VelocityTracker's X or Y velocity for one pointer id.
 * computeCurrentVelocity must have been called first.
 */
package unnamed;

import android.view.VelocityTracker;

class VelocityTrackerHoneycombCompat {

	public static float getXVelocity(VelocityTracker tracker, int pointerId) {
		return tracker.getXVelocity(pointerId);
	}

	public static float getYVelocity(VelocityTracker tracker, int pointerId) {
		return tracker.getYVelocity(pointerId);
	}
}
