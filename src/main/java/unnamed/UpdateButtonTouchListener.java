package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.braneTor.Answers.R;

final class UpdateButtonTouchListener implements View.OnTouchListener {
    private QuickInfoFragment owner;

    UpdateButtonTouchListener(QuickInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {

        // Down turns the label white; up restores
        // its color and starts a sync. Returning true keeps the gesture here.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
            owner.updateLabel.setTextColor(Color.WHITE);
        else
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            owner.updateLabel.setTextColor(owner.getResources().getColor(R.color.lists_updateBtn_textColor));
            QuickInfoFragment.startSync(owner);
        }
        return true;
    }
}
