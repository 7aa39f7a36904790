/*
 * Waits, then finishes the Help activity if its progress dialog is still showing: first 5 seconds,
 * then 25 more if the dialog is still up, 30 seconds in total.
 */
package unnamed;

import org.braneTor.Answers.Activities.Settings.Help;

public final class HelpCloseTask implements Runnable {
	private Help help;

	public HelpCloseTask(Help help) {
		this.help = help;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000 * 5);
			if (Help.getProgressDialog(help).isShowing())
				Thread.sleep(1000 * 25);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (Help.getProgressDialog(help).isShowing())
			help.finish();
	}
}
