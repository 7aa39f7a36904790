/*
 * Starts a normal update from the settings screen. It first registers itself as UpdateManager's
 * pending callback, so SyncDialogListener also posts loading text and status runnables back
 * through this listener. The static getter exposes the settings screen to them.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Settings.Settings_Data;

public final class SettingsSyncClickListener implements View.OnClickListener {
    private Settings_Data settings;

    public SettingsSyncClickListener(Settings_Data settings) {
        this.settings = settings;
    }

    public static Settings_Data getSettings(SettingsSyncClickListener listener) {
        return listener.settings;
    }

    @Override
    public final void onClick(View view) {
        UpdateManager.setPendingCallback(new UpdateManager.SyncClickHolder(this));
        UpdateManager.startUpdate(this.settings, false, null);
    }
}
