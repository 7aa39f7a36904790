package unnamed;

import android.view.View;

final class SubmitUiRunnable implements Runnable {
	private SubmitCallback callback;

	SubmitUiRunnable(SubmitCallback submitCallback) {
		this.callback = submitCallback;
	}

    @Override
    public final void run() {
        // Nothing to update when submit was given no holder.
        if (this.callback.submitter.holder != null) {
            RateViewState.ControllerHolderByView holder = this.callback.submitter.holder;
            // Runs when the request starts: locks the button and shows progress, then resets the
            // rating, date and author fields.
            holder.controller.submitButton.setEnabled(false);
            holder.controller.progressView.setVisibility(View.VISIBLE);
            holder.controller.progressView.start();
            holder.controller.resetField(holder.controller.rating);
            holder.controller.resetField(holder.controller.date);
            holder.controller.resetField(holder.controller.author);
        }
    }
}
