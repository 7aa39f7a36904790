/*
 * Static pass-throughs to View.setLayerPaint and View.getLayoutDirection, both added in Android
 * API 17.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;

class ViewJellyBeanMr1Compat {

	public static void setLayerPaint(View view, Paint paint) {
		view.setLayerPaint(paint);
	}

	public static int getLayoutDirection(View view) {
		return view.getLayoutDirection();
	}
}
