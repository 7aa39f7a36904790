/*
 * Returns the paging touch slop of the view configuration, scaled for screen density.
 */
package unnamed;

import android.view.ViewConfiguration;

class PagingSlopCompat {
	public static int getPagingSlop(ViewConfiguration config) {
		return config.getScaledPagingTouchSlop();
	}
}
