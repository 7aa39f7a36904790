/*
 * Gives image buttons visible press feedback while still passing every touch to the button.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import org.braneTor.Answers.Views.ImageBtn.ImageBtn;

public final class ImageBtnTouchListener implements View.OnTouchListener {
	ImageBtn button;
	
	public ImageBtnTouchListener(ImageBtn button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each event is forwarded first so the button's own handling still runs.
		button.onTouchEvent(event);
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Pressing tints the button with translucent black.
			button.setColorFilter(0x70000000);
		}
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Release or cancel clears the tint 50 ms later through ColorFilterResetTask;
			// returning true consumes every event.
			button.postDelayed(new ColorFilterResetTask(this), 50);
		}
		return true;
	}
}
