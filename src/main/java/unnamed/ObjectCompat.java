package unnamed;

import android.os.Build;

/**
 * Wraps an object and forwards setters to an implementation chosen once by SDK level. Below 14,
 * every setter does nothing and create() wraps null.
 */
public class ObjectCompat {
    private final Object value;

    public ObjectCompat(Object o) {
        value = o;
    }

    private static final Impl IMPL;
    static {
        // Api15Impl and Api16Impl add nothing, so every level from 14 up behaves the same.
        if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new Api16Impl();
        } else if (Build.VERSION.SDK_INT >= 15) {
            IMPL = new Api15Impl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new Api14Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    static class Api16Impl extends Api15Impl {
    }

    static class Api15Impl extends Api14Impl {
    }

    static class Api14Impl extends BaseImpl {
        @Override
        public Object create() {
            return AccessibilityRecordCompat.obtain();
        }

        @Override
        public void setLevel(Object value, int level) {
            AccessibilityRecordCompat.setFromIndex(value, level);
        }

        @Override
        public void setMode(Object value, int mode) {
            AccessibilityRecordCompat.setItemCount(value, mode);
        }

        @Override
        public void setFlag(Object value, boolean flag) {
            AccessibilityRecordCompat.setScrollable(value, flag);
        }

        @Override
        public void setFlags(Object value, int flags) {
            AccessibilityRecordCompat.setToIndex(value, flags);
        }


    }

    static class BaseImpl implements Impl {
        @Override
        public Object create() {
            return null;
        }

        @Override
        public void setLevel(Object value, int level) {
        }

        @Override
        public void setMode(Object value, int mode) {
        }

        @Override
        public void setFlag(Object value, boolean flag) {
        }

        @Override
        public void setFlags(Object value, int flags) {
        }
    }

    static interface Impl{
        void setMode(Object value, int mode);

        void setFlags(Object value, int flags);

        Object create();

        void setLevel(Object value, int level);

        void setFlag(Object value, boolean flag);
    }

    public static ObjectCompat create() {
        Object record =  IMPL.create();
        return new ObjectCompat(record);
    }

    public void setFlag(boolean flag) {
        IMPL.setFlag(value, flag);
    }

    public void setMode(int mode) {
        ObjectCompat.IMPL.setMode(value, mode);
    }

    public void setLevel(int level) {
        ObjectCompat.IMPL.setLevel(value, level);
    }

    public void setFlags(int flags) {
        IMPL.setFlags(value, flags);
    }

    /**
     * Hash and equality follow the wrapped value. Two wrappers of null are equal and hash to 0.
     */
    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ObjectCompat other = (ObjectCompat) obj;

        if (value == null) {
            if (other.value != null) return false;
        } else if (!value.equals(other.value)) {
            return false;
        }
        return true;
    }
}
