/*
 * Checks a KeyEvent's meta state against required modifiers and clears meta key state, through one
 * implementation picked by SDK level at class load. The static methods read the event's meta state
 * and pass it to that impl. The legacy implementation folds left/right SHIFT and ALT into their
 * basic flags and masks the state. It then drops whichever of the basic or directional bits the
 * request does not name before comparing exactly. The Honeycomb implementation hands these checks
 * to KeyEvent.
 */
package unnamed;

import android.os.Build;
import android.view.KeyEvent;

public class MetaKeyCompat {

    interface MetaKeyImpl {

        boolean metaStateMatches(int metaState, int required);

        boolean hasNoModifiers(int metaState);

        void clearMetaKeyState(KeyEvent event);

    }


    static class LegacyMetaKeyImpl implements MetaKeyImpl {

        /**
         * The normalized state is cut down to these bits; the legacy checks ignore anything
         * outside them.
         */
        private static final int META_ALL_MASK = 0xf7;

        // Clears the directional bits when the basic modifier is required, or the basic bit when a directional one is.
        private static int filterDirectionalModifiers(int metaState, int state, int bit, int leftBit, int rightBit) {
            // Here state is the required mask and metaState the current keys. Example: requiring
            // only META_SHIFT_ON clears META_SHIFT_LEFT_ON from metaState, so a left-shift press
            // matches a plain SHIFT request; requiring META_SHIFT_LEFT_ON clears META_SHIFT_ON
            // instead.
            if ((state & bit) != 0) {
                if ((state & (leftBit | rightBit)) != 0) {
                    // The basic modifier and one of its directional variants were both requested.
                    throw new IllegalArgumentException("bad arguments");
                }
                return metaState & ~(leftBit | rightBit);
            } else if ((state & (leftBit | rightBit)) != 0) {
                return metaState & ~bit;
            }
            // Neither form is required, so the bits pass through unchanged, and any that are set
            // make the later equality check fail.
            return metaState;
        }

        /**
         * Not part of MetaKeyImpl; the Honeycomb subclass overrides it with
         * KeyEvent.normalizeMetaState.
         */
        public int normalizeMetaState(int state) {
            // A pressed left or right SHIFT/ALT also counts as the basic SHIFT/ALT.
            if ((state & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0) {
                state |= KeyEvent.META_SHIFT_ON;
            }
            if ((state & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0) {
                state |= KeyEvent.META_ALT_ON;
            }
            return state & META_ALL_MASK;
        }

        @Override
        public boolean metaStateMatches(int state, int mask) {
            state = normalizeMetaState(state) & META_ALL_MASK;

            state = filterDirectionalModifiers(state, mask, KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON,
                    KeyEvent.META_SHIFT_RIGHT_ON);
            state = filterDirectionalModifiers(state, mask, KeyEvent.META_ALT_ON, KeyEvent.META_ALT_LEFT_ON,
                    KeyEvent.META_ALT_RIGHT_ON);

            // Exact equality, so every modifier bit still set must have been required. An extra
            // pressed ALT that survives filtering makes a SHIFT-only request false. A mask naming
            // both a basic modifier and its directional form throws IllegalArgumentException.
            return state == mask;
        }

        @Override
        public boolean hasNoModifiers(int state) {
            return (normalizeMetaState(state) & META_ALL_MASK) == 0;
        }

        /**
         * No-op on this level.
         */
        @Override
        public void clearMetaKeyState(KeyEvent event) {
        }

    }

    /**
     * Keeps the legacy checks but passes the event to KeyEventCompat.startTracking on
     * clearMetaKeyState.
     */
    static class HoneycombBaseMetaKeyImpl extends LegacyMetaKeyImpl {

        @Override
        public void clearMetaKeyState(KeyEvent event) {
            KeyEventCompat.startTracking(event);
        }

    }

    /**
     * Delegates every check to KeyEvent's own meta-state methods instead of the masks above.
     */
    static class HoneycombMetaKeyImpl extends HoneycombBaseMetaKeyImpl {

        @Override
        public int normalizeMetaState(int state) {
            return KeyEvent.normalizeMetaState(state);
        }

        @Override
        public boolean metaStateMatches(int state, int mask) {
            return KeyEvent.metaStateHasModifiers(state, mask);
        }

        @Override
        public boolean hasNoModifiers(int state) {
            return KeyEvent.metaStateHasNoModifiers(state);
        }

    }

    /**
     * Assigned once in the static block and used by every static method, so it is non-null after
     * class load.
     */
    static MetaKeyImpl impl;
    static {
        // SDK 11 and up gets the KeyEvent-backed implementation; older versions use the
        // local bit logic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new HoneycombMetaKeyImpl();
        } else {
            impl = new LegacyMetaKeyImpl();
        }
    }

    /**
     * The event must be non-null; its current meta state is read with getMetaState.
     */
    public static boolean metaStateMatches(KeyEvent event, int state) {
        return impl.metaStateMatches(event.getMetaState(), state);
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return impl.hasNoModifiers(event.getMetaState());
    }

    public static void clearMetaKeyState(KeyEvent event) {
        impl.clearMetaKeyState(event);
    }

}
