package unnamed;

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

        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Down turns the label white (-1); up restores
        // its color and starts a sync. Returning true keeps the gesture here.
        if (motionevent.getAction() == 0)
            owner.updateLabel.setTextColor(-1);
        else
        if (motionevent.getAction() == 1)
        {
            owner.updateLabel.setTextColor(owner.getResources().getColor(R.color.lists_updateBtn_textColor));
            QuickInfoFragment.startSync(owner);
        }
        return true;
    }
}
