/*
 * Starts the login screen when the user confirms the login prompt raised by RateClickListener;
 * cancelling does nothing.
 */
package unnamed;

import android.app.Activity;

public final class RateDialogCallback implements LoginRequiredDialog.Callback {

	private RateClickListener owner;
	
	RateDialogCallback(RateClickListener owner) {
		this.owner = owner;
	}

	public RateDialogCallback() {
	}

	@Override
	public void onConfirm() {
		
		boolean Direct = false;
		
		// The controller's context must be an Activity for this cast to succeed.
		AppUtils.startLogin((Activity)RateClickListener.getController(owner).getContext(), Direct);
	}

	@Override
	public void onCancel() {
	
	}

}
