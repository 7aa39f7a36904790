/*
 * Static helpers that create an android.widget.EdgeEffect and drive it through an Object handle,
 * casting back on each call. Passing anything that is not an EdgeEffect throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectWrapper {

    public static Object create(Context context) {
        return new EdgeEffect(context);
    }

    public static void setSize(Object edgeEffect, int width, int height) {
        ((EdgeEffect) edgeEffect).setSize(width, height);
    }

    public static boolean isFinished(Object edgeEffect) {
        return ((EdgeEffect) edgeEffect).isFinished();
    }

    public static void finish(Object edgeEffect) {
        ((EdgeEffect) edgeEffect).finish();
    }

    /**
     * Always returns true, whatever state the effect is in after the pull.
     */
    public static boolean onPull(Object edgeEffect, float deltaDistance) {
        ((EdgeEffect) edgeEffect).onPull(deltaDistance);
        return true;
    }

    public static boolean onRelease(Object edgeEffect) {
        EdgeEffect eff = (EdgeEffect) edgeEffect;
        eff.onRelease();
        // Reports whether the effect had already finished right after release.
        return eff.isFinished();
    }

    public static boolean draw(Object edgeEffect, Canvas canvas) {
        // Passes through EdgeEffect.draw's result, which is true while the effect still needs more
        // frames.
        return ((EdgeEffect) edgeEffect).draw(canvas);
    }

}
