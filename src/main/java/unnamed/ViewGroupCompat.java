/*
 * Picks one implementation by SDK level when the class loads and forwards suppressLayout to it. On
 * API 11 and above the flag goes to MotionSplitHelper.setSplitMotion; below API 11 the call does
 * nothing. Api14Impl adds no behaviour over Api11Impl.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public class ViewGroupCompat {
	static LayoutSuppressor impl;

	interface LayoutSuppressor {
		void suppressLayout(ViewGroup group, boolean suppressLayout);
	}

	static class BaseImpl implements LayoutSuppressor {
		@Override
		public void suppressLayout(ViewGroup group, boolean suppressLayout) {
		}
	}

	static class Api11Impl extends BaseImpl {
		@Override
		public void suppressLayout(ViewGroup group, boolean suppressLayout) {
			MotionSplitHelper.setSplitMotion(group, suppressLayout);
		}
	}

	static class Api14Impl extends Api11Impl {
	}

	public static void suppressLayout(ViewGroup group, boolean suppressLayout) {
		impl.suppressLayout(group, suppressLayout);
	}

	static {
		final int version = Build.VERSION.SDK_INT;
		// The checks run from the newest level down, so ICE_CREAM_SANDWICH devices get Api14Impl
		// rather than taking the API 11 branch.
		if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			impl = new Api14Impl();
		} else if (version >= Build.VERSION_CODES.HONEYCOMB) {
			impl = new Api11Impl();
		} else {
			impl = new BaseImpl();
		}
	}
}
