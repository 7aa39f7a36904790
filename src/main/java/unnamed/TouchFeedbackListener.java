/*
 * Gives a labelled image button press feedback. Every event is passed to the button first, a press
 * tints the icon and text with the click colours, and a release schedules a ColorResetTask 50 ms
 * later.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import org.braneTor.Answers.Views.ImageBtn.LabeledImageButton;

public final class TouchFeedbackListener implements View.OnTouchListener {
	LabeledImageButton button;

	public TouchFeedbackListener(LabeledImageButton button) {
		super();
		this.button = button;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		button.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.iconView.setColorFilter(button.iconClickColor);
			button.textView.setTextColor(button.textClickColor);
		} else if (event.getAction() == MotionEvent.ACTION_UP)
			button.postDelayed(new ColorResetTask(this), 50);
		// Returning true consumes the touch, so the touched view's own onTouchEvent does not
		// handle it.
		return true;
	}
}
