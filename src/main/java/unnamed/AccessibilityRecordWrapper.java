/*
 * create() asks IMPL for a new record through AccessibilityRecordCompat.obtain and wraps it. Each
 * setter passes the held record and its argument to IMPL, which forwards them to the matching
 * AccessibilityRecordCompat static method. IMPL is shared by all instances and fixed when the
 * class loads, so the SDK check runs once. Equality and hashing delegate to the wrapped record, so
 * two wrappers of one record work as the same map key.
 */
package unnamed;

import android.os.Build;

/**
 * Wraps an accessibility record and forwards setters to an implementation chosen once by SDK
 * level. Below 14, every setter does nothing and create() wraps null.
 */
public class AccessibilityRecordWrapper {
    /**
     * Final, so a wrapper stays bound to one record; it may be null, which is what create() gives
     * with BaseImpl.
     */
    private final Object value;

    public AccessibilityRecordWrapper(Object o) {
        value = o;
    }

    private static final Impl IMPL;
    static {
        // Api15Impl and Api16Impl add nothing, so every level from 14 up behaves the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new Api16Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            IMPL = new Api15Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            IMPL = new Api14Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    static class Api16Impl extends Api15Impl {
    }

    static class Api15Impl extends Api14Impl {
    }

    /**
     * Holds all the forwarding, and its two subclasses inherit it unchanged. For example, on SDK
     * 16 setItemCount(5) runs this class's setItemCount, which calls
     * AccessibilityRecordCompat.setItemCount(value, 5).
     */
    static class Api14Impl extends BaseImpl {
        @Override
        public Object create() {
            return AccessibilityRecordCompat.obtain();
        }

        @Override
        public void setFromIndex(Object value, int fromIndex) {
            AccessibilityRecordCompat.setFromIndex(value, fromIndex);
        }

        @Override
        public void setItemCount(Object value, int itemCount) {
            AccessibilityRecordCompat.setItemCount(value, itemCount);
        }

        @Override
        public void setScrollable(Object value, boolean scrollable) {
            AccessibilityRecordCompat.setScrollable(value, scrollable);
        }

        @Override
        public void setToIndex(Object value, int toIndex) {
            AccessibilityRecordCompat.setToIndex(value, toIndex);
        }


    }

    /**
     * Fallback whose setters ignore their arguments, so a null record passed in causes no error
     * here.
     */
    static class BaseImpl implements Impl {
        @Override
        public Object create() {
            return null;
        }

        @Override
        public void setFromIndex(Object value, int fromIndex) {
        }

        @Override
        public void setItemCount(Object value, int itemCount) {
        }

        @Override
        public void setScrollable(Object value, boolean scrollable) {
        }

        @Override
        public void setToIndex(Object value, int toIndex) {
        }
    }

    static interface Impl{
        void setItemCount(Object value, int itemCount);

        void setToIndex(Object value, int toIndex);

        Object create();

        void setFromIndex(Object value, int fromIndex);

        void setScrollable(Object value, boolean scrollable);
    }

    /**
     * The public constructor instead wraps whatever object it is given, with no type check, and
     * the setters later hand that object to AccessibilityRecordCompat.
     */
    public static AccessibilityRecordWrapper create() {
        return new AccessibilityRecordWrapper(IMPL.create());
    }

    public void setScrollable(boolean scrollable) {
        IMPL.setScrollable(value, scrollable);
    }

    public void setItemCount(int itemCount) {
        IMPL.setItemCount(value, itemCount);
    }

    public void setFromIndex(int fromIndex) {
        IMPL.setFromIndex(value, fromIndex);
    }

    public void setToIndex(int toIndex) {
        IMPL.setToIndex(value, toIndex);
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
        // Exact class match: a subclass instance is never equal to a plain wrapper, even around
        // the same record.
        if (getClass() != obj.getClass()) return false;
        AccessibilityRecordWrapper other = (AccessibilityRecordWrapper) obj;

        // A null record equals only another null record; otherwise the record's own equals
        // decides, in step with hashCode above.
        if (value == null) {
            if (other.value != null) return false;
        } else if (!value.equals(other.value)) {
            return false;
        }
        return true;
    }
}
