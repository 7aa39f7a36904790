/*
 * Returns a node's view-id resource name; the Object argument must be an AccessibilityNodeInfo or
 * the cast throws.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeViewIdCompat {
	/** Call <code>getViewIdResourceName()</code> on a node */
	public static String getViewIdName(Object info) {
		return ((AccessibilityNodeInfo) info).getViewIdResourceName();
	}
}
