/*
 * On the UI thread, lays out again the content of every List in the owning QuickInfoFragment's
 * lists collection.
 */
package unnamed;

import java.util.Iterator;

import org.braneTor.Answers.Activities.QuickInfo.Lists.List;

final class ListRefreshRunnable implements Runnable {
	private ListRefreshDelay delay;

	ListRefreshRunnable(ListRefreshDelay listRefreshDelay) {
		this.delay = listRefreshDelay;
	}

    @Override
    public final void run() {
        // The raw iterator is cast per element, so lists must hold only List objects or the cast
        // throws.
        Iterator it = delay.owner.lists.iterator();
        while (it.hasNext()) {
            ((List) it.next()).layoutContent();
        }
    }
}
