package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class DetailBackTouchListener implements View.OnTouchListener {
    private QuickInfoFragment owner;

    DetailBackTouchListener(QuickInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Only on ACTION_UP, and only in DETAIL mode, is the open list closed. The
        // touch is always consumed.
        if(motionevent.getAction() == MotionEvent.ACTION_UP && owner.mode == QuickInfoFragment.Mode.DETAIL)
        {
            owner.onListCleared();
        }
        return true;
    }
}
