/*
 * Runnable that, when run, goes over the sync session's pending settings callbacks and, only when
 * the sync succeeded, asks each one's Settings_AccountAndSync screen to refresh its sync info.
 */
package unnamed;

import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;

final class SyncSettingsNotifyRunnable implements Runnable {

    private FavoritesSyncSession sync;
    private final boolean success;
    private final ApiResponse.Codes.ErrorKind errorKind;

    SyncSettingsNotifyRunnable(FavoritesSyncSession sync, boolean success, ApiResponse.Codes.ErrorKind errorKind) {
        this.sync = sync;
        this.success = success;
        this.errorKind = errorKind;
    }

    @Override
    public final void run() {
        for (JsonRequestSender.SettingsAccountSyncCallback pendingItem : this.sync.pendingItems) {
            // On failure every item is visited but none is refreshed; pendingItems must be
            // non-null in either case.
            if (this.success) {
                Settings_AccountAndSync.refreshSyncInfo(pendingItem.settings);
            }
        }
    }

}
