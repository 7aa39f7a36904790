/*
 * Picks a strategy once, in the static initializer, from the running SDK level, and routes both
 * static getters through it. On API 11 and later the lookup goes to VelocityTrackerHoneycombCompat
 * with the pointer id. The getters only read values, so computeCurrentVelocity must be called on
 * the tracker first.
 */
package unnamed;

import android.os.Build;
import android.view.VelocityTracker;

/**
 * Per-pointer velocity lookup.
 * Before API 11 the pointer id is ignored and the tracker's plain velocity is returned.
 */
public class VelocityTrackerCompat {

    /**
     * Implementation for API levels below 11
     */
    static class BaseVelocityImpl implements VelocityImpl {
        @Override
        public float getVelocityX(VelocityTracker tracker, int pointerId) {
            return tracker.getXVelocity();
        }

        @Override
        public float getVelocityY(VelocityTracker tracker, int pointerId) {
            return tracker.getYVelocity();
        }
    }

    /**
     * Implementation for API 11 (Android 3.0) and onward
     */
    static class HoneycombVelocityImpl implements VelocityImpl {
        @Override
        public float getVelocityX(VelocityTracker tracker, int pointerId) {
            return VelocityTrackerHoneycombCompat.getXVelocity(tracker, pointerId);
        }

        @Override
        public float getVelocityY(VelocityTracker tracker, int pointerId) {
            return VelocityTrackerHoneycombCompat.getYVelocity(tracker, pointerId);
        }
    }

    /**
     * Shared signature for both strategies, so the getters need no version check per call.
     */
    interface VelocityImpl {
        float getVelocityX(VelocityTracker tracker, int pointerId);

        float getVelocityY(VelocityTracker tracker, int pointerId);
    }

    /**
     * Set once at class load and shared by every caller.
     */
    static VelocityImpl impl;

    static {
        final int version = Build.VERSION.SDK_INT;
        // HONEYCOMB is API level 11.
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new HoneycombVelocityImpl();
        } else {
            impl = new BaseVelocityImpl();
        }
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return impl.getVelocityX(tracker, pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return impl.getVelocityY(tracker, pointerId);
    }
}
