/*
 * Sleeps 400 ms on its thread, ignoring interrupts, then posts a ListRefreshRunnable to the owner
 * fragment's host activity UI thread.
 */
package unnamed;

final class ListRefreshDelay implements Runnable {
	final QuickInfoFragment owner;

	ListRefreshDelay(QuickInfoFragment quickInfoFragment) {
		this.owner = quickInfoFragment;
	}

    @Override
    public final void run() {
        try {
            Thread.sleep(400);
        } catch (Exception ex) {
        }
        owner.hostActivity.runOnUiThread(new ListRefreshRunnable(this));
    }
}
