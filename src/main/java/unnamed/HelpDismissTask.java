/*
 * Dismisses the help screen's progress dialog, found through the activity held by the web view
 * client.
 */
package unnamed;

import org.braneTor.Answers.Activities.Settings.Help;

final class HelpDismissTask implements Runnable {
	private HelpWebViewClient owner;
	
	HelpDismissTask(HelpWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Help.getProgressDialog(owner.helpActivity).dismiss();
	}
}
