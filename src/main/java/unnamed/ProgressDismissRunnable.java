/*
 * Runnable that, when run, reports a failed sync by calling onSyncFinished(false) on the given
 * callback, and does nothing if the callback is null.
 */
package unnamed;

final class ProgressDismissRunnable implements Runnable {

    private SyncResultHandler handler;
    private final UpdateManager.SyncCallback callback;

    ProgressDismissRunnable(SyncResultHandler handler, UpdateManager.SyncCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onSyncFinished(false);
        }
    }

}
