package unnamed;

import android.view.View;

/**
 * Hands a long press on a view to its OnPressListener.
 */
public final class PressDetector implements View.OnLongClickListener {

    public interface OnPressListener {
        void onPress();
    }

    private final OnPressListener listener;

    public PressDetector(OnPressListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onPress();
        return true;
    }
}
