/*
 * Adapts the platform's View.AccessibilityDelegate to the AccessibilityDelegateCallbacks
 * interface; AccessibilityDelegateJellyBeanBridge is one implementation, and it calls on into
 * AccessibilityHelper. Each override passes its arguments straight on and returns the callback's
 * result, and none of them calls super.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The platform delegate that AccessibilityDelegateCompatBridge.wrapCallbacks hands out: every
 * platform callback goes to the matching AccessibilityDelegateCallbacks method.
 */
class AccessibilityDelegateWrapper extends View.AccessibilityDelegate {

    /**
     * Set once in the constructor and read by every override, so a null here makes the first
     * callback throw.
     */
    private final AccessibilityDelegateCompatBridge.AccessibilityDelegateCallbacks callbacks;

    AccessibilityDelegateWrapper(AccessibilityDelegateCompatBridge.AccessibilityDelegateCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return callbacks.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        callbacks.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The platform AccessibilityNodeInfo is passed on untyped; the bridge wraps it in
        // AccessibilityNodeInfoCompat.
        callbacks.setAccessibilityNodeInfo(host, info);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        callbacks.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return callbacks.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        // The platform's int-typed send becomes the callbacks' sendAccessibilityEventType, so
        // callbacks receive only the event type, not a built event.
        callbacks.sendAccessibilityEventType(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        callbacks.sendAccessibilityEvent(host, event);
    }
}
