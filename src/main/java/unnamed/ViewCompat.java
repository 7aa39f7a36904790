/*
 * Chooses one ViewCompatImpl once, in a static block keyed on the running SDK level, and routes
 * each static method through it. The implementations form one inheritance chain from
 * ViewCompatBase to ViewCompatApi17. Each level overrides only what its platform adds and inherits
 * the rest. Older devices get fallbacks: no-ops, fixed defaults, or delayed posts in place of
 * frame-synced scheduling.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

/**
 * Helper for accessing features in {@link View}.
 */
public class ViewCompat
{
	
	/**
	 * Contract each per-level implementation fulfils; each static method of ViewCompat maps onto
	 * exactly one of these.
	 */
	interface ViewCompatImpl
	{
		
		public boolean canScroll(View v, int direction);
		
		public void setAccessibilityDelegate(View v,
				AccessibilityHelper delegate);
		
		public int getOverScrollMode(View v);
		
		public void postInvalidateOnAnimation(View view);
		
		public void postInvalidateOnAnimationRect(View view, int left, int top,
				int right, int bottom);
		
		public void postOnAnimation(View view, Runnable action);
		
		public int getImportantForAccessibility(View view);
		
		public void setImportantForAccessibility(View view, int mode);
		
		public void setLayerType(View view, int layerType, Paint paint);
		
		public int getLayerType(View view);
		
		public void setLayerPaint(View view, Paint paint);
		
		public int getLayoutDirection(View view);
		
		public ViewParent getParentForAccessibility(View view);
		
		public boolean hasOpaqueBackground(View view);
		
	}
	
	/**
	 * Fallback for the oldest levels. Scroll checks say no and overscroll reads as never.
	 * Accessibility and layer calls do nothing or return 0. Animation-frame posts become delayed
	 * posts.
	 */
	static class ViewCompatBase implements ViewCompatImpl
	{
		
		public boolean canScroll(View v, int direction)
		{
			// Returning false makes callers treat the view as unable to scroll in any direction.
			return false;
		}
		
		public int getOverScrollMode(View v)
		{
			return View.OVER_SCROLL_NEVER;
		}
		
		public void setAccessibilityDelegate(View v, AccessibilityHelper delegate)
		{
		}
		
		public void postInvalidateOnAnimation(View view)
		{
			// Without frame-synced invalidation, a delayed invalidate stands in for the next
			// frame; getRedrawDelay gives the delay in milliseconds.
			view.postInvalidateDelayed(getRedrawDelay());
		}
		
		public void postInvalidateOnAnimationRect(View view, int left, int top,
				int right, int bottom)
		{
			view.postInvalidateDelayed(getRedrawDelay(), left, top, right,
					bottom);
		}
		
		public void postOnAnimation(View view, Runnable action)
		{
			view.postDelayed(action, getRedrawDelay());
		}
		
		long getRedrawDelay()
		{
			// ViewCompatApi11 replaces this fixed 10 ms with ViewLayerCompat.getFrameDelay().
			return 10;
		}
		
		public int getImportantForAccessibility(View view)
		{
			// 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
			return 0;
		}
		
		public void setImportantForAccessibility(View view, int mode)
		{
		}
		
		@Override
		public void setLayerType(View view, int layerType, Paint paint)
		{
			// Do nothing.
		}
		
		@Override
		public int getLayerType(View view)
		{
			// 0 is View.LAYER_TYPE_NONE.
			return 0;
		}
		
		@Override
		public void setLayerPaint(View view, Paint paint)
		{
			// Do nothing.
		}
		
		public int getLayoutDirection(View view)
		{
			// 0 is View.LAYOUT_DIRECTION_LTR.
			return 0;
		}
		
		public ViewParent getParentForAccessibility(View view)
		{
			// Without accessibility support, the plain parent stands in for the accessibility
			// parent.
			return view.getParent();
		}
		
		public boolean hasOpaqueBackground(View view)
		{
			// A view with no background is not opaque. Otherwise only a drawable reporting
			// PixelFormat.OPAQUE counts, so TRANSLUCENT and TRANSPARENT give false.
			boolean opaque = false;
			Drawable bg = view.getBackground();
			if(bg != null) opaque = bg.getOpacity() == PixelFormat.OPAQUE;
			return opaque;
		}
		
	}
	
	/**
	 * Replaces the background-only opacity test with OpaqueViewHelper. The static block never
	 * builds this class itself, so the override takes effect only through its subclasses.
	 */
	static class ViewCompatEclair extends ViewCompatBase
	{
		
		public boolean hasOpaqueBackground(View view)
		{
			return OpaqueViewHelper.isOpaque(view);
		}
		
	}
	
	/**
	 * Adds a real overscroll-mode lookup through OverScrollHelper.
	 */
	static class ViewCompatGingerbread extends ViewCompatEclair
	{
		
		public int getOverScrollMode(View v)
		{
			return OverScrollHelper.getOverScrollMode(v);
		}
		
	}
	
	/**
	 * Adds layer-type support and takes the redraw delay from ViewLayerCompat.
	 */
	static class ViewCompatApi11 extends ViewCompatGingerbread
	{
		
		long getRedrawDelay()
		{
			return ViewLayerCompat.getFrameDelay();
		}
		
		@Override
		public void setLayerType(View view, int layerType, Paint paint)
		{
			ViewLayerCompat.setLayerType(view, layerType, paint);
		}
		
		@Override
		public int getLayerType(View view)
		{
			return ViewLayerCompat.getLayerType(view);
		}
		
		@Override
		public void setLayerPaint(View view, Paint paint)
		{
			// Reapplies the view's current layer type with the new paint, then invalidates so the
			// paint shows on the next draw.
			setLayerType(view, getLayerType(view), paint);
			view.invalidate();
		}
		
	}
	
	/**
	 * Adds horizontal scroll checks and accessibility delegates.
	 */
	static class ViewCompatApi14 extends ViewCompatApi11
	{
		
		public boolean canScroll(View v, int direction)
		{
			// Only horizontal scrolling is checked, whatever the caller's intent.
			return ViewIcsCompat.canScrollHorizontally(v, direction);
		}
		
		public void setAccessibilityDelegate(View v,
				AccessibilityHelper delegate)
		{
			// The helper's compat delegate, not the helper itself, is installed, so delegate must
			// be non-null at this level.
			ViewIcsCompat.setAccessibilityDelegate(v,
					delegate.getCompatDelegate());
		}
		
	}
	
	/**
	 * Moves frame-synced invalidation and posting, accessibility importance and the accessibility
	 * parent to the Jelly Bean helper.
	 */
	static class ViewCompatApi16 extends ViewCompatApi14
	{
		
		@Override
		public void postInvalidateOnAnimation(View view)
		{
			ViewJellyBeanCompat.postInvalidateOnAnimation(view);
		}
		
		@Override
		public void postInvalidateOnAnimationRect(View view, int left, int top,
				int right, int bottom)
		{
			ViewJellyBeanCompat.postInvalidate(view, left, top, right, bottom);
		}
		
		@Override
		public void postOnAnimation(View view, Runnable action)
		{
			ViewJellyBeanCompat.postOnAnimation(view, action);
		}
		
		@Override
		public int getImportantForAccessibility(View view)
		{
			return ViewJellyBeanCompat.getImportantForAccessibility(view);
		}
		
		@Override
		public void setImportantForAccessibility(View view, int mode)
		{
			ViewJellyBeanCompat.setImportantForAccessibility(view, mode);
		}
		
		@Override
		public ViewParent getParentForAccessibility(View view)
		{
			return ViewJellyBeanCompat.getParentForAccessibility(view);
		}
		
	}
	
	/**
	 * Sets the layer paint through a direct call instead of re-setting the layer type, and reports
	 * the real layout direction.
	 */
	static class ViewCompatApi17 extends ViewCompatApi16
	{
		
		@Override
		public void setLayerPaint(View view, Paint paint)
		{
			ViewJellyBeanMr1Compat.setLayerPaint(view, paint);
		}
		
		@Override
		public int getLayoutDirection(View view)
		{
			return ViewJellyBeanMr1Compat.getLayoutDirection(view);
		}
		
	}
	
	static ViewCompatImpl IMPL;
	static
	{
		// Levels are checked from newest to oldest, so each device gets the highest level it
		// meets. For example, SDK 15 fails both Jelly Bean checks and gets ViewCompatApi14.
		final int version = android.os.Build.VERSION.SDK_INT;
		if(version >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			IMPL = new ViewCompatApi17();
		}
		else if(version >= Build.VERSION_CODES.JELLY_BEAN)
		{
			IMPL = new ViewCompatApi16();
		}
		else if(version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			IMPL = new ViewCompatApi14();
		}
		else if(version >= Build.VERSION_CODES.HONEYCOMB)
		{
			IMPL = new ViewCompatApi11();
		}
		else if(version >= Build.VERSION_CODES.GINGERBREAD)
		{
			IMPL = new ViewCompatGingerbread();
		}
		else
		{
			// Below Gingerbread the Base class is used rather than ViewCompatEclair, so opacity
			// there comes only from the background drawable.
			IMPL = new ViewCompatBase();
		}
	}
	
	/**
	 * Each static method below forwards to IMPL unchanged. Under ViewCompatBase this one returns
	 * false for any view.
	 */
	public static boolean canScroll(View v, int direction)
	{
		return IMPL.canScroll(v, direction);
	}
	
	/**
	 * Return the overscroll mode of this view.
	 */
	public static int getOverScrollMode(View v)
	{
		return IMPL.getOverScrollMode(v);
	}
	
	/**
	 * Set the accessibility delegate for a View.
	 */
	public static void setAccessibilityDelegate(View v,
			AccessibilityHelper delegate)
	{
		IMPL.setAccessibilityDelegate(v, delegate);
	}
	
	/**
	 * Before Jelly Bean this becomes a delayed invalidate rather than one tied to the next frame.
	 */
	public static void postInvalidateOnAnimation(View view)
	{
		IMPL.postInvalidateOnAnimation(view);
	}
	
	public static void postInvalidateOnAnimationRect(View view, int left,
			int top, int right, int bottom)
	{
		IMPL.postInvalidateOnAnimationRect(view, left, top, right, bottom);
	}
	
	public static void postOnAnimation(View view, Runnable action)
	{
		// Before Jelly Bean the action runs after getRedrawDelay() milliseconds instead of at the
		// next animation frame.
		IMPL.postOnAnimation(view, action);
	}
	
	public static int getImportantForAccessibility(View v)
	{
		return IMPL.getImportantForAccessibility(v);
	}
	
	public static void setImportantForAccessibility(View v, int mode)
	{
		IMPL.setImportantForAccessibility(v, mode);
	}
	
	public static void setLayerType(View v, int layerType, Paint paint)
	{
		ViewCompat.IMPL.setLayerType(v, layerType, paint);
	}
	
	public static int getLayerType(View v)
	{
		return ViewCompat.IMPL.getLayerType(v);
	}
	
	public static void setLayerPaint(View v, Paint paint)
	{
		// Below Honeycomb this does nothing. From Honeycomb until API 17 it re-sets the layer type
		// with the paint. From API 17 it calls the platform directly.
		ViewCompat.IMPL.setLayerPaint(v, paint);
	}
	
	public static ViewParent getParentForAccessibility(View view)
	{
		return IMPL.getParentForAccessibility(view);
	}
	
	public static int getLayoutDirection(View view)
	{
		return IMPL.getLayoutDirection(view);
	}
	
	public static boolean hasOpaqueBackground(View view)
	{
		// Below Gingerbread this checks only the background drawable; from Gingerbread up it uses
		// OpaqueViewHelper.
		return IMPL.hasOpaqueBackground(view);
	}
	
}
