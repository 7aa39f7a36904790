package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static helpers that take a node as Object and cast it to AccessibilityNodeInfo. Every method
 * throws ClassCastException for any other type and NullPointerException for null.
 */
class AccessibilityNodeCompat {
	public static Object copyNode(Object obj) {
		// Returns a new node from the platform pool holding the same state as the argument. The
		// caller owns the copy and should recycle it once done.
		return AccessibilityNodeInfo.obtain((AccessibilityNodeInfo) obj);
	}

	/** Call <code>recycle()</code> on a node */
	public static void recycle2(Object info) {
		((AccessibilityNodeInfo) info).recycle();
	}

	/** Call <code>addAction()</code> on a node */
	public static void addAction2(Object info, int action) {
		((AccessibilityNodeInfo) info).addAction(action);
	}

	/** Call <code>addChild()</code> on a node */
	public static void addChild2(Object info, View child) {
		((AccessibilityNodeInfo) info).addChild(child);
	}

	/** Call <code>getActions()</code> on a node */
	public static int getActions2(Object info) {
		// The result is a bit mask with one bit for each action constant added through addAction2.
		return ((AccessibilityNodeInfo) info).getActions();
	}

	/** Call <code>getBoundsInParent()</code> on a node */
	public static void getBoundsInParent2(Object info, Rect outBounds) {
		((AccessibilityNodeInfo) info).getBoundsInParent(outBounds);
	}

	/** Call <code>getBoundsInScreen()</code> on a node */
	public static void getBoundsInScreen2(Object info, Rect outBounds) {
		((AccessibilityNodeInfo) info).getBoundsInScreen(outBounds);
	}

	/** Call <code>getClassName()</code> on a node */
	public static CharSequence getClassName2(Object info) {
		// Returns null when no class name was set. The other CharSequence getters below likewise
		// return null when their value is unset.
		return ((AccessibilityNodeInfo) info).getClassName();
	}

	/** Call <code>getContentDescription()</code> on a node */
	public static CharSequence getContentDescription2(Object info) {
		return ((AccessibilityNodeInfo) info).getContentDescription();
	}

	/** Call <code>getPackageName()</code> on a node */
	public static CharSequence getPackageName2(Object info) {
		return ((AccessibilityNodeInfo) info).getPackageName();
	}

	/** Call <code>getText()</code> on a node */
	public static CharSequence getText2(Object info) {
		return ((AccessibilityNodeInfo) info).getText();
	}

	/** Call <code>isCheckable()</code> on a node */
	public static boolean isCheckable2(Object info) {
		// The boolean getters read single flags that were set on the node, through the setters
		// here or by the platform.
		return ((AccessibilityNodeInfo) info).isCheckable();
	}

	/** Call <code>isChecked()</code> on a node */
	public static boolean isChecked2(Object info) {
		return ((AccessibilityNodeInfo) info).isChecked();
	}

	/** Call <code>isClickable()</code> on a node */
	public static boolean isClickable2(Object info) {
		return ((AccessibilityNodeInfo) info).isClickable();
	}

	/** Call <code>isEnabled()</code> on a node */
	public static boolean isEnabled2(Object info) {
		return ((AccessibilityNodeInfo) info).isEnabled();
	}

	/** Call <code>isFocusable()</code> on a node */
	public static boolean isFocusable2(Object info) {
		return ((AccessibilityNodeInfo) info).isFocusable();
	}

	/** Call <code>isFocused()</code> on a node */
	public static boolean isFocused2(Object info) {
		return ((AccessibilityNodeInfo) info).isFocused();
	}

	/** Call <code>isLongClickable()</code> on a node */
	public static boolean isLongClickable2(Object info) {
		return ((AccessibilityNodeInfo) info).isLongClickable();
	}

	/** Call <code>isPassword()</code> on a node */
	public static boolean isPassword2(Object info) {
		return ((AccessibilityNodeInfo) info).isPassword();
	}

	/** Call <code>isScrollable()</code> on a node */
	public static boolean isScrollable2(Object info) {
		return ((AccessibilityNodeInfo) info).isScrollable();
	}

	/** Call <code>isSelected()</code> on a node */
	public static boolean isSelected2(Object info) {
		return ((AccessibilityNodeInfo) info).isSelected();
	}

	/** Call <code>setBoundsInParent()</code> on a node */
	public static void setBoundsInParent2(Object info, Rect bounds) {
		((AccessibilityNodeInfo) info).setBoundsInParent(bounds);
	}

	/** Call <code>setBoundsInScreen()</code> on a node */
	public static void setBoundsInScreen2(Object info, Rect bounds) {
		((AccessibilityNodeInfo) info).setBoundsInScreen(bounds);
	}

	/** Call <code>setClassName()</code> on a node */
	public static void setClassName2(Object info, CharSequence className) {
		((AccessibilityNodeInfo) info).setClassName(className);
	}

	/** Call <code>setClickable()</code> on a node */
	public static void setClickable2(Object info, boolean clickable) {
		((AccessibilityNodeInfo) info).setClickable(clickable);
	}

	/** Call <code>setContentDescription()</code> on a node */
	public static void setContentDescription2(Object info,
			CharSequence contentDescription) {
		((AccessibilityNodeInfo) info).setContentDescription(contentDescription);
	}

	/** Call <code>setEnabled()</code> on a node */
	public static void setEnabled2(Object info, boolean enabled) {
		((AccessibilityNodeInfo) info).setEnabled(enabled);
	}

	/** Call <code>setFocusable()</code> on a node */
	public static void setFocusable2(Object info, boolean focusable) {
		((AccessibilityNodeInfo) info).setFocusable(focusable);
	}

	/** Call <code>setFocused()</code> on a node */
	public static void setFocused2(Object info, boolean focused) {
		((AccessibilityNodeInfo) info).setFocused(focused);
	}

	/** Call <code>setLongClickable()</code> on a node */
	public static void setLongClickable2(Object info, boolean longClickable) {
		((AccessibilityNodeInfo) info).setLongClickable(longClickable);
	}

	/** Call <code>setPackageName()</code> on a node */
	public static void setPackageName2(Object info, CharSequence packageName) {
		((AccessibilityNodeInfo) info).setPackageName(packageName);
	}

	/** Call <code>setParent()</code> on a node */
	public static void setParent2(Object info, View parent) {
		((AccessibilityNodeInfo) info).setParent(parent);
	}

	/** Call <code>setScrollable()</code> on a node */
	public static void setScrollable2(Object info, boolean scrollable) {
		((AccessibilityNodeInfo) info).setScrollable(scrollable);
	}

	/** Call <code>setSelected()</code> on a node */
	public static void setSelected2(Object info, boolean selected) {
		((AccessibilityNodeInfo) info).setSelected(selected);
	}

	/** Call <code>setSource()</code> on a node */
	public static void setSource2(Object info, View source) {
		((AccessibilityNodeInfo) info).setSource(source);
	}
}
