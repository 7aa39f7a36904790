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
            // Runs when the request starts: locks the buttons and shows progress, then locks the
            // rating bar. RateResultTask unlocks them all again. A dialog for an answer rated before
            // has no Save button laid out.
            if (holder.controller.saveButton.view != null)
                holder.controller.saveButton.view.setEnabled(false);
            holder.controller.progressView.setVisibility(View.VISIBLE);
            holder.controller.progressView.start();
            holder.controller.cancelButton.view.setEnabled(false);
            holder.controller.ratingBar.setEnabled(false);
        }
    }
}
