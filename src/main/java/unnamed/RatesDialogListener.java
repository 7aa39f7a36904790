package unnamed;

/**
 * Answers the login prompt that RatesFragment shows when the server asks for a login.
 */
final class RatesDialogListener implements LoginRequiredDialog.Callback {
	private RatesFragment owner;

	RatesDialogListener(RatesFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm() {
		AppUtils.startLogin(this.owner.hostActivity, false);
	}

	@Override
	public final void onCancel() {
		// Only when no rates are loaded does cancelling leave the screen.
		if ((this.owner.rates == null) || (this.owner.rates.size() == 0))
			((NavigationHost) owner.hostActivity).showMessage(null);
	}
}
