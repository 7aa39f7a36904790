/*
 * Clears the press tint from the listener's button; ImageBtnTouchListener posts it after a touch
 * ends.
 */
package unnamed;

final class ColorFilterResetTask implements Runnable {
	private ImageBtnTouchListener listener;
	
	ColorFilterResetTask(ImageBtnTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.button.setColorFilter(0);
	}
}
