/*
 * Picks an accessibility implementation once per process by SDK level and routes every public call
 * through it. The static block chooses Api16Impl, Api14Impl or BaseImpl and asks it for one
 * default delegate that all instances share. Each helper also gets its own compatDelegate, whose
 * callbacks point back to that helper. Api14Impl and Api16Impl forward every operation to
 * AccessibilityDelegateHelper along with the delegate object they are given. BaseImpl does nothing
 * and returns fixed values, so below API 14 both delegates are null and events are ignored.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityHelper 
{

    /**
     * Assigned only in the static block, before defaultDelegate, which is created from it.
     */
    private static AccessibilityImpl impl;

    /**
     * Created once and shared by every instance; it is null when BaseImpl is chosen.
     */
    private static final Object defaultDelegate;

    /**
     * Per-instance delegate created in the constructor with this helper as its callback target and
     * returned by getCompatDelegate; it is null below API 14.
     */
    final Object compatDelegate;

    /**
     * Fallback below ICE_CREAM_SANDWICH: no delegates are created and the event calls do nothing.
     * dispatchPopulateAccessibilityEvent reports false, and onRequestSendAccessibilityEvent
     * returns true, so the request to send goes ahead.
     */
    static class BaseImpl implements AccessibilityImpl {

        @Override
        public Object newAccessibilityDelegate() {
            return null;
        }

        @Override
        public Object createAccessibilityDelegate(
                AccessibilityHelper listener) {
            return null;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event) {
            return false;
        }

        @Override
        public void initializeAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event) {
        }

        @Override
        public void populateAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event) {
        }

        @Override
        public void setAccessibilityNodeInfo(Object delegate,
                View host, AccessibilityNodeInfoCompat info) {
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(Object delegate,
                ViewGroup group, View child, AccessibilityEvent event) {
            return true;
        }

        @Override
        public void sendAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event) {
        }

        @Override
        public void sendAccessibilityEventType(Object delegate,
                View host, int eventType) {
        }
    }

    /**
     * Holds no state: every call is forwarded with whatever delegate the caller passes, whether
     * the shared default or a per-instance one.
     */
    static class Api14Impl extends BaseImpl {

        @Override
        public Object newAccessibilityDelegate() {
            return AccessibilityDelegateHelper.newAccessibilityDelegate();
        }

        @Override
        public Object createAccessibilityDelegate(
                AccessibilityHelper listener) {
            // Callbacks are routed through AccessibilityDelegateBridge, which receives both this
            // impl and the helper as listener.
            return AccessibilityDelegateCompatBridge.wrapCallbacks(
                    new AccessibilityDelegateBridge(this, listener));
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event) {
            return AccessibilityDelegateHelper.dispatchPopulateAccessibilityEvent(
                    delegate, host, event);
        }

        @Override
        public void initializeAccessibilityEvent(Object delegate, View host,
                AccessibilityEvent event) {
            AccessibilityDelegateHelper.initializeAccessibilityEvent(delegate, host, event);
        }

        @Override
        public void populateAccessibilityEvent(Object delegate, View host,
                AccessibilityEvent event) {
            AccessibilityDelegateHelper.populateAccessibilityEvent(delegate, host, event);
        }

        @Override
        public void setAccessibilityNodeInfo(Object delegate, View host,
                AccessibilityNodeInfoCompat info) {
            // The helper layer takes the raw node, so the compat wrapper is unwrapped with
            // getInfo() first.
            AccessibilityDelegateHelper.setAccessibilityNodeInfo(delegate, host, info.getInfo());
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(Object delegate,
                ViewGroup group, View child, AccessibilityEvent event) {
            return AccessibilityDelegateHelper.onRequestSendAccessibilityEvent(
                    delegate, group, child, event);
        }

        @Override
        public void sendAccessibilityEvent(Object delegate, View host,
                AccessibilityEvent event) {
            AccessibilityDelegateHelper.sendAccessibilityEvent(delegate, host, event);
        }

        @Override
        public void sendAccessibilityEventType(Object delegate,
                View host, int eventType) {
            AccessibilityDelegateHelper.sendAccessibilityEventType(delegate, host, eventType);
        }
    }

    /**
     * API 16 and later: only delegate creation differs, wrapping callbacks in
     * AccessibilityDelegateJellyBeanBridge. All forwarding is inherited from Api14Impl.
     */
    static class Api16Impl extends Api14Impl {

        @Override
        public Object createAccessibilityDelegate(
                AccessibilityHelper listener) {
            return AccessibilityDelegateCompatBridge.wrapCallbacks(
                    new AccessibilityDelegateJellyBeanBridge(this, listener));
        }
    }

    /**
     * Version-specific strategy in which every operation takes the delegate explicitly, so one
     * impl object can serve all helper instances.
     */
    interface AccessibilityImpl {

        Object newAccessibilityDelegate();

        Object createAccessibilityDelegate(
                AccessibilityHelper listener);

        boolean dispatchPopulateAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event);

        void initializeAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event);

        void populateAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event);

        void setAccessibilityNodeInfo(Object delegate,
                View host, AccessibilityNodeInfoCompat info);

        boolean onRequestSendAccessibilityEvent(Object delegate,
                ViewGroup group, View child, AccessibilityEvent event);

        void sendAccessibilityEvent(Object delegate,
                View host, AccessibilityEvent event);

        void sendAccessibilityEventType(Object delegate,
                View host, int eventType);
    }

    static {
        // Checked from newest to oldest so the newest matching impl wins: SDK 18 gets Api16Impl,
        // SDK 15 gets Api14Impl and SDK 10 gets BaseImpl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new Api16Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new Api14Impl();
        } else {
            impl = new BaseImpl();
        }
        // Must run after impl is set, because the delegate comes from the chosen impl.
        defaultDelegate = impl.newAccessibilityDelegate();
    }

    public AccessibilityHelper() {
        // Each instance gets a delegate that wraps itself; under BaseImpl this is null.
        compatDelegate = impl.createAccessibilityDelegate(this);
    }

    Object getCompatDelegate() {
        return compatDelegate;
    }

    /**
     * Every public method forwards to the shared default delegate, not compatDelegate. Subclass
     * overrides therefore change what AccessibilityDelegateJellyBeanBridge callbacks do.
     */
    public void sendAccessibilityEventType(View host, int eventType) {
        impl.sendAccessibilityEventType(defaultDelegate, host,
                eventType);
    }

    public void sendAccessibilityEvent(View host, AccessibilityEvent event) {
        impl.sendAccessibilityEvent(defaultDelegate, host, event);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host,
            AccessibilityEvent event) {
        return impl.dispatchPopulateAccessibilityEvent(defaultDelegate, host,
                event);
    }

    public void initializeAccessibilityEvent(View host,
            AccessibilityEvent event) {
        impl.initializeAccessibilityEvent(defaultDelegate, host, event);
    }

    public void populateAccessibilityEvent(View host, AccessibilityEvent event) {
        impl.populateAccessibilityEvent(defaultDelegate, host, event);
    }

    public void setAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        impl.setAccessibilityNodeInfo(defaultDelegate, host, info);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup group,
            View child, AccessibilityEvent event) {
        // Under BaseImpl this is always true; otherwise the shared delegate's answer is returned
        // unchanged.
        return impl.onRequestSendAccessibilityEvent(defaultDelegate, group, child, event);
    }
}
