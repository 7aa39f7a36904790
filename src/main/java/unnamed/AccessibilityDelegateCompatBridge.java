/*
 * Declares the set of accessibility callbacks a delegate must supply, and a factory that wraps
 * such callbacks in an AccessibilityDelegateWrapper.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateCompatBridge {

    /**
     * Mirrors the per-view accessibility hooks; node info is passed as a plain Object rather than
     * a typed class.
     */
    public interface AccessibilityDelegateCallbacks {

        boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event);

        void onPopulateAccessibilityEvent(View host, AccessibilityEvent event);

        void setAccessibilityNodeInfo(View host, Object info);

        void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);

        boolean onRequestSendAccessibilityEvent(
                ViewGroup viewGroup, View child, AccessibilityEvent event);

        void sendAccessibilityEventType(View host, int eventType);

        void sendAccessibilityEvent(View host, AccessibilityEvent event);

    }

    /**
     * Builds a new wrapper on every call; the result is typed as Object, so callers hold it
     * untyped.
     */
    public static Object wrapCallbacks(AccessibilityDelegateCallbacks callbacks) {
        return new AccessibilityDelegateWrapper(callbacks);
    }

}
