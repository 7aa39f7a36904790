/*
 * Static pass-throughs that call the same-named View methods: invalidation and posting timed to
 * the next animation frame, invalidating a rectangle, and getting or setting accessibility
 * importance and the accessibility parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

class ViewJellyBeanCompat {
	
	public static void postInvalidateOnAnimation(View view) {
		view.postInvalidateOnAnimation();
	}

	public static void postInvalidate(View view, int left, int top, int right, int bottom) {
		view.postInvalidate(left, top, right, bottom);
	}

	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}

	public static int getImportantForAccessibility(View view) {
		return view.getImportantForAccessibility();
	}

	public static void setImportantForAccessibility(View view, int mode) {
		view.setImportantForAccessibility(mode);
	}

	public static ViewParent getParentForAccessibility(View view) {
		return view.getParentForAccessibility();
	}
	
}
