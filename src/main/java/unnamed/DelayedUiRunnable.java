/*
 * Meant for a background thread: waits about half a second, then posts a RestoreDetailTask to the
 * owner fragment's host activity UI thread.
 */
package unnamed;

final class DelayedUiRunnable implements Runnable {
	final QuickInfoFragment owner;

	DelayedUiRunnable(QuickInfoFragment quickInfoFragment) {
		this.owner = quickInfoFragment;
	}

    @Override
    public final void run() {
        try {
            // An interrupt is swallowed, so the task is still posted, only sooner.
            Thread.sleep(500);
        } catch (Exception ex) {
        }
        owner.hostActivity.runOnUiThread(new RestoreDetailTask(this));
    }
}
