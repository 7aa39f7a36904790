/*
 * Static methods over the platform View.AccessibilityDelegate. Callers get a delegate from
 * newAccessibilityDelegate, hold it as Object and hand it back to every other method, which casts
 * it and forwards the call. Passing any other object fails with ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 14 and later: each call forwards to the platform View.AccessibilityDelegate passed as Object.
 */
class AccessibilityDelegateHelper {

    public static Object newAccessibilityDelegate() {
        return new View.AccessibilityDelegate();
    }

    /**
     * Returns the platform's answer on whether filling the event's text is complete.
     */
    public static boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate).dispatchPopulateAccessibilityEvent(host, event);
    }

    public static void initializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityEvent(host, event);
    }

    public static void populateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onPopulateAccessibilityEvent(host, event);
    }

    /**
     * info must be a platform AccessibilityNodeInfo, since it is cast before the call.
     */
    public static void setAccessibilityNodeInfo(Object delegate, View host, Object info) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityNodeInfo(host, (AccessibilityNodeInfo) info);
    }

    public static boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup group, View child,
            AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate).onRequestSendAccessibilityEvent(group, child, event);
    }

    /**
     * Sends the given event as it is, with no check that accessibility is turned on.
     */
    public static void sendAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEventUnchecked(host, event);
    }

    /**
     * The platform builds an event of this type and sends it only when accessibility is on.
     */
    public static void sendAccessibilityEventType(Object delegate, View host, int eventType) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEvent(host, eventType);
    }
}
