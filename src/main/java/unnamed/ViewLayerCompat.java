/*
 * Static pass-throughs to the View layer-type accessors and to ValueAnimator's frame delay.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class ViewLayerCompat {
    public static int getLayerType(View view) {
        return view.getLayerType();
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }

    /**
     * The delay in milliseconds between animation frames, which all animators share.
     */
    static long getFrameDelay() {
        return ValueAnimator.getFrameDelay();
    }
}
