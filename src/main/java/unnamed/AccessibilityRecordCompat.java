/*
 * Static wrappers that take an accessibility record as a plain Object, cast it to
 * AccessibilityRecord and forward scroll, count and index setters to it; obtain supplies such an
 * object.
 */
package unnamed;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordCompat {
    public static void setScrollable(Object obj, boolean scrollable) {
        ((AccessibilityRecord) obj).setScrollable(scrollable);
    }

    public static void setItemCount(Object obj, int itemCount) {
        ((AccessibilityRecord) obj).setItemCount(itemCount);
    }

    public static void setFromIndex(Object obj, int fromIndex) {
        ((AccessibilityRecord) obj).setFromIndex(fromIndex);
    }

    public static void setToIndex(Object obj, int toIndex) {
        ((AccessibilityRecord) obj).setToIndex(toIndex);
    }

    /**
     * Returns a pooled record typed as Object for passing back into the setters above; any other
     * object passed there fails the cast with ClassCastException.
     */
    public static Object obtain() {
        return AccessibilityRecord.obtain();
    }
}
