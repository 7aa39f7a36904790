/*
 * Static pass-throughs to View's horizontal-scroll check and accessibility-delegate setter; the
 * delegate arrives as Object and is cast, so a non-delegate throws ClassCastException.
 */
package unnamed;

import android.view.View;

class ViewIcsCompat {
	public static boolean canScrollHorizontally(View v, int direction){
		return v.canScrollHorizontally(direction);
	}
	
	/**
	 * Compatibility wrapper to {@link View#setAccessibilityDelegate(View.AccessibilityDelegate)}
	 */
	public static void setAccessibilityDelegate(View v, Object delegate) {
		View.AccessibilityDelegate casted = (View.AccessibilityDelegate)delegate;
		v.setAccessibilityDelegate(casted);
	}
}
