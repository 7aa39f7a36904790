/*
 * Runnable built from a sync session and a SyncStartState that, when run, walks the session's
 * pending items.
 */
package unnamed;

final class ListenerNotifyRunnable implements Runnable {

    private FavoritesSyncSession sync;
    private final JsonRequestSender.SettingsAccountSyncCallback.SyncStartState state;

    ListenerNotifyRunnable(FavoritesSyncSession sync, JsonRequestSender.SettingsAccountSyncCallback.SyncStartState syncStartState) {
        this.sync = sync;
        this.state = syncStartState;
    }

    @Override
    public final void run() {
        for (Object pendingItem : this.sync.pendingItems) {
        }
    }

}
