/*
 * Thin static wrapper that resolves relative start/end gravity into absolute left/right for a
 * given layout direction.
 */
package unnamed;

import android.view.Gravity;

class GravityUtils {

	public static int getAbsoluteGravity(int gravity, int layoutDirection) {
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
	}
}
