/*
 * Receives accessibility callbacks for a view and forwards each one unchanged to the
 * AccessibilityHelper it was built with. Api16Impl.createAccessibilityDelegate builds it and
 * passes it to AccessibilityDelegateCompatBridge.wrapCallbacks. That means the platform reaches
 * the helper's public methods, and any subclass overrides of them, through this object.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateJellyBeanBridge 
        implements AccessibilityDelegateCompatBridge.AccessibilityDelegateCallbacks {
    final AccessibilityHelper.Api16Impl impl;
    final AccessibilityHelper helper;

    AccessibilityDelegateJellyBeanBridge(AccessibilityHelper.Api16Impl impl,
            AccessibilityHelper helper) {
        this.impl = impl;
        this.helper = helper;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return helper.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        helper.initializeAccessibilityEvent(host, event);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        helper.populateAccessibilityEvent(host, event);
    }

    @Override
    public void setAccessibilityNodeInfo(View host, Object info) {
        // The callback gets the node as a raw Object, so it is wrapped in
        // AccessibilityNodeInfoCompat to fit the helper's typed method.
        // Api14Impl.setAccessibilityNodeInfo unwraps it again with getInfo() before passing it on.
        helper.setAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
            AccessibilityEvent event) {
        return helper.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEventType(View host, int eventType) {
        helper.sendAccessibilityEventType(host, eventType);
    }

    @Override
    public void sendAccessibilityEvent(View host, AccessibilityEvent event) {
        helper.sendAccessibilityEvent(host, event);
    }
}
