package unnamed;

/**
 * Runnable over the sync's pending items; the start state is held for the run.
 */
final class ListenerNotifyRunnable implements Runnable {

    private FavoritesSync2 sync;
    private final JsonRequestSender.SettingsAccountSyncCallback.SyncStartState state;

    ListenerNotifyRunnable(FavoritesSync2 sync, JsonRequestSender.SettingsAccountSyncCallback.SyncStartState syncStartState) {
        this.sync = sync;
        this.state = syncStartState;
    }

    @Override
    public final void run() {
        for (Object pendingItem : this.sync.pendingItems) {
        }
    }

}
