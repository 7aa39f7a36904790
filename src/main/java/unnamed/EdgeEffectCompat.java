/*
 * Picks one EdgeEffectImpl when the class loads, based on Build.VERSION.SDK_INT, and routes every
 * instance method through it. Each instance keeps only the Object that the chosen implementation
 * created and hands it back on every call, so nothing here names a platform edge-effect type. The
 * return values of onPull, onRelease and draw pass straight through from the implementation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

/**
 * Edge effect that delegates to {@link EdgeEffectWrapper} on API 14 and later
 * and does nothing on older versions.
 */
public class EdgeEffectCompat {

    /**
     * Shared by all instances and fixed once, in the static block below.
     */
    private static final EdgeEffectImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            IMPL = new EdgeEffectApi14();
        } else {
            IMPL = new EdgeEffectBaseImpl();
        }
    }

    /**
     * Handle returned by IMPL.createEdgeEffect. It is null on the fallback implementation, which
     * never reads it.
     */
    private Object edgeEffect;

    public EdgeEffectCompat(Context context) {
        edgeEffect = IMPL.createEdgeEffect(context);
    }

    public void setSize(int width, int height) {
        IMPL.setSize(edgeEffect, width, height);
    }

    public boolean isFinished() {
        return IMPL.isFinished(edgeEffect);
    }

    public void finish() {
        IMPL.finish(edgeEffect);
    }

    public boolean onPull(float deltaDistance) {
        return IMPL.onPull(edgeEffect, deltaDistance);
    }

    public boolean onRelease() {
        return IMPL.onRelease(edgeEffect);
    }

    public boolean draw(Canvas canvas) {
        return IMPL.draw(edgeEffect, canvas);
    }

    /**
     * Every method receives the handle from createEdgeEffect, so one stateless implementation can
     * serve all instances.
     */
    interface EdgeEffectImpl {
        public Object createEdgeEffect(Context context);
        public void setSize(Object edgeEffect, int width, int height);
        public boolean isFinished(Object edgeEffect);
        public void finish(Object edgeEffect);
        public boolean onPull(Object edgeEffect, float deltaDistance);
        public boolean onRelease(Object edgeEffect);
        public boolean draw(Object edgeEffect, Canvas canvas);
    }

    /**
     * Fallback that keeps no state. isFinished reports true, and onPull, onRelease and draw report
     * false, so the effect always looks idle with nothing to draw.
     */
    static class EdgeEffectBaseImpl implements EdgeEffectImpl {
        @Override
        public Object createEdgeEffect(Context context) { return null; }
        @Override
        public void setSize(Object edgeEffect, int width, int height) {}
        @Override
        public boolean isFinished(Object edgeEffect) { return true; }
        @Override
        public void finish(Object edgeEffect) {}
        @Override
        public boolean onPull(Object edgeEffect, float deltaDistance) { return false; }
        @Override
        public boolean onRelease(Object edgeEffect) { return false; }
        @Override
        public boolean draw(Object edgeEffect, Canvas canvas) { return false; }
    }

    /**
     * Passes every call, handle included, to the matching static method of EdgeEffectWrapper.
     */
    static class EdgeEffectApi14 implements EdgeEffectImpl {
        @Override
        public Object createEdgeEffect(Context context) { return EdgeEffectWrapper.create(context); }
        @Override
        public void setSize(Object edgeEffect, int width, int height) { EdgeEffectWrapper.setSize(edgeEffect, width, height); }
        @Override
        public boolean isFinished(Object edgeEffect) { return EdgeEffectWrapper.isFinished(edgeEffect); }
        @Override
        public void finish(Object edgeEffect) { EdgeEffectWrapper.finish(edgeEffect); }
        @Override
        public boolean onPull(Object edgeEffect, float deltaDistance) { return EdgeEffectWrapper.onPull(edgeEffect, deltaDistance); }
        @Override
        public boolean onRelease(Object edgeEffect) { return EdgeEffectWrapper.onRelease(edgeEffect); }
        @Override
        public boolean draw(Object edgeEffect, Canvas canvas) { return EdgeEffectWrapper.draw(edgeEffect, canvas); }
    }
}
