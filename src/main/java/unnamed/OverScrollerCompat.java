package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Keeps an OverScroller behind Object references. Each helper casts and throws ClassCastException
 * for any other type.
 */
class OverScrollerCompat {
	/**
	 * Create a OverScroller object.
	 */
	public static Object create(Context context, Interpolator interpolator) {
		// Check what constructor to call.
		if (interpolator != null) {
			// A null interpolator uses the one-argument constructor, which applies the platform
			// default interpolator.
			return new OverScroller(context, interpolator);
		}
		return new OverScroller(context);
	}

	/**
	 * Call <code>isFinished()</code> on a OverScroller object.
	 */
	public static boolean isFinished(Object obj) {
		return ((OverScroller) obj).isFinished();
	}

	/**
	 * Call <code>getCurrX()</code> on a OverScroller object.
	 */
	public static int getCurrX(Object obj) {
		return ((OverScroller) obj).getCurrX();
	}

	/**
	 * Call <code>getCurrY()</code> on a OverScroller object.
	 */
	public static int getCurrY(Object obj) {
		return ((OverScroller) obj).getCurrY();
	}

	/**
	 * Call <code>computeScrollOffset()</code> on a OverScroller object.
	 */
	public static boolean computeScrollOffset(Object obj) {
		// Returns false once the scroll has ended. Call it before each getCurrX or getCurrY read
		// so the position advances.
		return ((OverScroller) obj).computeScrollOffset();
	}

	/**
	 * Call <code>startScroll()</code> on a OverScroller object.
	 */
	public static void startScroll(Object obj, int startX, int startY,
			int dx, int dy, int duration) {
		((OverScroller) obj).startScroll(startX, startY, dx, dy, duration);
	}

	/**
	 * Call <code>abortAnimation()</code> on a OverScroller object.
	 */
	public static void abortAnimation(Object obj) {
		((OverScroller) obj).abortAnimation();
	}

	/**
	 * Call <code>getFinalX()</code> on a OverScroller object.
	 */
	public static int getFinalX(Object obj) {
		// Returns the position where the current scroll ends, not where it is now.
		return ((OverScroller) obj).getFinalX();
	}

	/**
	 * Call <code>getFinalY()</code> on a OverScroller object.
	 */
	public static int getFinalY(Object obj) {
		return ((OverScroller) obj).getFinalY();
	}
}
