package unnamed;

import android.view.View;

/**
 * Passes null to showMessage. dialog.hostActivity must implement NavigationHost, or the cast fails.
 */
final class DialogClickListener implements View.OnClickListener {
	private RatesFragment dialog;

	DialogClickListener(RatesFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		((NavigationHost) dialog.hostActivity).showMessage(null);
	}
}
