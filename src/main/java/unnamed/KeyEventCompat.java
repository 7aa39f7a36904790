/*
 * Starts long-press tracking on a key event through its startTracking method.
 */
package unnamed;

import android.view.KeyEvent;

class KeyEventCompat {
	public static void startTracking(KeyEvent event) {
		event.startTracking();
	}
}
