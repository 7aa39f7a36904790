/*
 * Chooses once, when the class loads, how touch slop is read: Honeycomb and later go through
 * PagingSlopCompat, earlier versions use the scaled touch slop. getTouchSlop just delegates to
 * that choice.
 */
package unnamed;

import android.os.Build;
import android.view.ViewConfiguration;

public class ViewConfigCompat {
    /**
     * Assigned in the static initializer, before any getTouchSlop call can reach it.
     */
    static ViewConfigImpl IMPL;

    static class BaseViewConfigImpl implements ViewConfigImpl {
        BaseViewConfigImpl() {
        }

        @Override
        public int getTouchSlop(ViewConfiguration viewConfiguration) {
            return viewConfiguration.getScaledTouchSlop();
        }
    }

    static class HoneycombViewConfigImpl implements ViewConfigImpl {
        HoneycombViewConfigImpl() {
        }

        @Override
        public int getTouchSlop(ViewConfiguration viewConfiguration) {
            return PagingSlopCompat.getPagingSlop(viewConfiguration);
        }
    }

    interface ViewConfigImpl {
        int getTouchSlop(ViewConfiguration viewConfiguration);
    }

    static {
        // For example, on API level 11 or above the paging slop path is chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            IMPL = new HoneycombViewConfigImpl();
        } else {
            IMPL = new BaseViewConfigImpl();
        }
    }

    public static int getTouchSlop(ViewConfiguration viewConfiguration) {
        return IMPL.getTouchSlop(viewConfiguration);
    }
}
