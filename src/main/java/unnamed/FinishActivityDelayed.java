/*
 * Meant for a background thread: sleeps 170 ms, then posts a FinishActivityRunnable that finishes
 * the Home activity on its UI thread.
 */
package unnamed;

import org.braneTor.Answers.Activities.Home.Home;

public final class FinishActivityDelayed implements Runnable {

	final Home home;

	public FinishActivityDelayed(Home home) {
		this.home = home;
	}

    @Override
    public final void run() {
        try {
            Thread.sleep(170);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An interrupted sleep is only logged, so the finish is still posted.
        this.home.runOnUiThread(new FinishActivityRunnable(this));
    }
}
