package unnamed;

import android.os.Build;
import android.view.MotionEvent;

/**
 * Routes pointer queries to an implementation chosen once by API level. Callers use only the
 * static methods.
 */
public class MotionEventCompat {
	/**
	 * Interface for the full API.
	 */
	interface VersionImpl {
		int getPointerId(MotionEvent event, int pointerIndex);

		int findPointerIndex(MotionEvent event, int pointerId);

		float getX(MotionEvent event, int pointerIndex);

		float getY(MotionEvent event, int pointerIndex);

		int getPointerCount(MotionEvent event);
	}

	/**
	 * Interface implementation for devices with at least v5 APIs.
	 */
	static class EclairImpl implements VersionImpl {
		EclairImpl() {
		}

		@Override
		public int getPointerId(MotionEvent event, int pointerIndex) {
			return event.getPointerId(pointerIndex);
		}

		@Override
		public int findPointerIndex(MotionEvent event, int pointerId) {
			return event.findPointerIndex(pointerId);
		}

		@Override
		public float getX(MotionEvent event, int pointerIndex) {
			return event.getX(pointerIndex);
		}

		@Override
		public float getY(MotionEvent event, int pointerIndex) {
			return event.getY(pointerIndex);
		}

		@Override
		public int getPointerCount(MotionEvent event) {
			return event.getPointerCount();
		}
	}

	/**
	 * Interface implementation that doesn't use anything about v5 APIs.
	 */
	static class BaseImpl implements VersionImpl {
		BaseImpl() {
		}

		@Override
		public int getPointerId(MotionEvent event, int pointerIndex) {
			// Below API 5 only pointer index 0 exists. Any other index is rejected rather than
			// mapped to the single pointer.
			if (pointerIndex != 0)
				throw new IndexOutOfBoundsException(
						"Pre-Eclair does not support multiple pointers");
			return 0;
		}

		@Override
		public int findPointerIndex(MotionEvent event, int pointerId) {
			// Pointer id 0 maps to index 0. Any other id returns -1, meaning not found.
			return pointerId == 0 ? 0 : -1;
		}

		@Override
		public float getX(MotionEvent event, int pointerIndex) {
			if (pointerIndex != 0)
				throw new IndexOutOfBoundsException(
						"Pre-Eclair does not support multiple pointers");
			return event.getX();
		}

		@Override
		public float getY(MotionEvent event, int pointerIndex) {
			if (pointerIndex != 0)
				throw new IndexOutOfBoundsException(
						"Pre-Eclair does not support multiple pointers");
			return event.getY();
		}

		@Override
		public int getPointerCount(MotionEvent event) {
			// Every event counts as exactly one pointer.
			return 1;
		}
	}

	/**
	 * Set once in the static initializer below and never reassigned in this class.
	 */
	static VersionImpl impl;
	static {
		// API level 5 is the first with the multi-pointer MotionEvent methods. Below it, every
		// event is treated as single-pointer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
			impl = new EclairImpl();
		else
			impl = new BaseImpl();
	}

	/**
	 * Call {@link MotionEvent#getAction()} returning only the part of the
	 * masked action that contains the action code.
	 */
	public static int getActionMasked(MotionEvent event) {
		// The low byte holds the action code. For example, 0x0105 gives 5, which is
		// ACTION_POINTER_DOWN.
		return event.getAction() & MotionEvent.ACTION_MASK;
	}

	/**
	 * Call {@link MotionEvent#getAction()} returning only the part of the
	 * masked action that contains the index of the pointer that generated the
	 * event; if the associated action does not have an index this returns zero.
	 */
	public static int getActionIndex(MotionEvent event) {
		// Bits 8 to 15 hold the pointer index, so 0x0105 gives 1.
		return (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}

	/**
	 * Call {@link MotionEvent#findPointerIndex(int)} returning the index of the
	 * pointer with the given id or -1 if there is no pointer with the given id.
	 */
	public static int findPointerIndex(MotionEvent event, int pointerId) {
		return impl.findPointerIndex(event, pointerId);
	}

	/**
	 * Call {@link MotionEvent#getPointerCount()} returning the number of
	 * pointers in this event.
	 */
	public static int getPointerCount(MotionEvent event) {
		return impl.getPointerCount(event);
	}

	/**
	 * Call {@link MotionEvent#getPointerId(int)} returning the pointer
	 * identifier associated with a particular pointer data index in this event.
	 */
	public static int getPointerId(MotionEvent event, int pointerIndex) {
		return impl.getPointerId(event, pointerIndex);
	}

	/**
	 * Call {@link MotionEvent#getX(int)} returning the X coordinate of the
	 * given pointer.
	 */
	public static float getX(MotionEvent event, int pointerIndex) {
		return impl.getX(event, pointerIndex);
	}

	/**
	 * Call {@link MotionEvent#getY(int)} returning the Y coordinate of the
	 * given pointer.
	 */
	public static float getY(MotionEvent event, int pointerIndex) {
		return impl.getY(event, pointerIndex);
	}
}
