package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.pageViewer.PageViewer;

/**
 * Paints a highlight background behind its span and then draws the text
 */
public final class HighlightSpan extends DynamicDrawableSpan {

	/**
	 * Height of the highlight
	 */
	private int mDrawableHeight;
	/**
	 * Cache for drawable, used to be more efficient
	 */
	private WeakReference<Drawable> cachedDrawable;
	/**
	 * Width of the highlight
	 */
	private int mDrawableWidth;
	/**
	 * PageViewer that uses this HighlightSpan
	 */
	private PageViewer viewer;

	/**
	 * Initializes a new instance of HighlightSpan
	 * 
	 * @param viewer
	 *            PageViewer
	 */
	public HighlightSpan(PageViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * Returns size of HighlightSpan window
	 */
	@Override
	public final int getSize(Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		// Clears the cache so the next draw builds a drawable at the size measured here.
		cachedDrawable = null; // To force sizing now
		Rect bounds = new Rect();
		String boundStr = text.toString().substring(start, end);
		// The bar gives trailing or all-space text a measurable width and full line height, since
		// spaces alone give empty bounds.
		boundStr += "|";
		p.getTextBounds(boundStr, 0, boundStr.length(), bounds);
		// Uses the right edge from the origin, so the width includes the left side bearing.
		mDrawableWidth = bounds.right;
		mDrawableHeight = bounds.height();

		return mDrawableWidth;
	}

	/**
	 * Returns drawable that is going to be shown
	 */
	@Override
	public final Drawable getDrawable() {
		// Load highlight bkg and size it to the text
		Drawable drawable = viewer.getContext().getResources().getDrawable(R.drawable.highlight_bkg);
		// Adds 2 px of width and 4 px of height. Shifting x by 1 below leaves 1 px on each side.
		drawable.setBounds(0, 0, mDrawableWidth + 2, mDrawableHeight + 4);
		return drawable;
	}

	@Override
	public final void draw(Canvas c, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint p) {
		// Save and restore keep the translation from affecting drawText, which uses the
		// untranslated x and y.
		c.save();
		Drawable b = null;
		if (cachedDrawable != null)
			b = cachedDrawable.get();
		if (b == null) {
			b = getDrawable();
			// A weak reference lets the drawable be collected, and it is rebuilt here on demand.
			cachedDrawable = new WeakReference<Drawable>(b);
		}
		// For example, bottom 100, height 20 and line spacing 5 give transY 73.
		float transY = bottom - mDrawableHeight - 2 - viewer.lineSpacing;
		float transX = x - 1;
		c.translate(transX, transY);

		b.draw(c);
		c.restore();
		c.drawText(text, start, end, x, y, p);

		
	}
}
