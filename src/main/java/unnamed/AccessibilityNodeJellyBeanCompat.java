package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Cast-based helpers for node methods added in API 16. Calling them on older platforms fails
 * because the methods are missing.
 */
class AccessibilityNodeJellyBeanCompat {
	/** Call <code>isVisibleToUser()</code> on a node */
	public static boolean isVisibleToUser2(Object info) {
		return ((AccessibilityNodeInfo) info).isVisibleToUser();
	}

	/** Call <code>setVisibleToUser()</code> on a node */
	public static void setVisibleToUser2(Object info, boolean visibleToUser) {
		((AccessibilityNodeInfo) info).setVisibleToUser(visibleToUser);
	}

	/**
	 * Call <code>setMovementGranularities()</code> on a node
	 */
	public static void setMovementGranularities2(Object info,
			int granularities) {
		((AccessibilityNodeInfo) info).setMovementGranularities(granularities);
	}

	/**
	 * Call <code>getMovementGranularities()</code> on a node
	 */
	public static int getMovementGranularities2(Object info) {
		// The result is a bit mask of movement granularity constants.
		return ((AccessibilityNodeInfo) info).getMovementGranularities();
	}

	/**
	 * Call <code>isAccessibilityFocused()</code> on a node
	 */
	public static boolean isAccessibilityFocused2(Object info) {
		return ((AccessibilityNodeInfo) info).isAccessibilityFocused();
	}

	/**
	 * Call <code>setAccessibilityFocused()</code> on a node
	 */
	public static void setAccessibilityFocused2(Object info,
			boolean focused) {
		((AccessibilityNodeInfo) info).setAccessibilityFocused(focused);
	}
}
