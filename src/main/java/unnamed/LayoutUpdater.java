/*
 * Once the container has been laid out, hands the container's height below the lists' top offset
 * to the registered layout listener and starts QuickInfoFragment.setupLists. It then marks the
 * container as listening, so later runs do nothing.
 */
package unnamed;

import org.braneTor.Answers.Views.ListsContainer.ListsContainer;

public final class LayoutUpdater implements Runnable {
    /**
     * Container whose layout listener is updated
     */
    private ListsContainer container;

    public LayoutUpdater(ListsContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (container.laidOut && !container.listening && container.onLayoutListener != null) {
            ListsContainer.LayoutListenerHolder l = container.onLayoutListener;
            // For example, layoutHeight 800 minus listTopOffset 120 gives a containerHeight of
            // 680.
            l.listener.containerHeight = container.layoutHeight - l.listener.listTopOffset;

            // refreshPending stops setupLists from being started again while one is pending.
            if (!l.listener.refreshPending) {
                l.listener.refreshPending = true;
                QuickInfoFragment.setupLists(l.listener);
            }

            container.listening = true;
        }
    }


}
