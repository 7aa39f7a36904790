/*
 * Once posted to the UI thread, finishes the Home activity held by the FinishActivityDelayed that
 * created it.
 */
package unnamed;

final class FinishActivityRunnable implements Runnable {
	private FinishActivityDelayed delayed;

	FinishActivityRunnable(FinishActivityDelayed finishActivityDelayed) {
		this.delayed = finishActivityDelayed;
	}

    @Override
    public final void run() {
        this.delayed.home.finish();
    }
}
