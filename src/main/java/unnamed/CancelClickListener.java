/*
 * Dialog button listener that cancels its dialog whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog_, int which_) {
		dialog_.cancel();
	}
}
