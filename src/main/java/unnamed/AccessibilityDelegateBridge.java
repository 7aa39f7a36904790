/*
 * Adapts AccessibilityDelegateCompatBridge's callback interface to an AccessibilityHelper. Each
 * callback passes its arguments straight on to the matching helper method, and the boolean ones
 * return the helper's result unchanged. Some helper methods carry different names, for example
 * onPopulateAccessibilityEvent calls populateAccessibilityEvent. Only setAccessibilityNodeInfo
 * changes an argument before passing it on.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateBridge implements AccessibilityDelegateCompatBridge.AccessibilityDelegateCallbacks {

    final AccessibilityHelper.Api14Impl impl;
    final AccessibilityHelper delegate;

    AccessibilityDelegateBridge(AccessibilityHelper.Api14Impl api14Impl, AccessibilityHelper accessibilityDelegate) {
        impl = api14Impl;
        delegate = accessibilityDelegate;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // The "on" prefix is dropped on the helper side; the event is passed as is.
        delegate.populateAccessibilityEvent(host, event);
    }

    @Override
    public void setAccessibilityNodeInfo(View host, Object info) {
        // The node info arrives as an untyped Object and is wrapped in a new
        // AccessibilityNodeInfoCompat each call before the helper sees it.
        delegate.setAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.initializeAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View child,
            AccessibilityEvent event) {
        return delegate.onRequestSendAccessibilityEvent(viewGroup, child, event);
    }

    @Override
    public void sendAccessibilityEventType(View host, int eventType) {
        delegate.sendAccessibilityEventType(host, eventType);
    }

    @Override
    public void sendAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.sendAccessibilityEvent(host, event);
    }

}
