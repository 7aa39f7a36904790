/*
 * Starts a full update from the settings screen with no sync callback. resetDate true makes
 * UpdateManager compare the server version against a fixed early date instead of the stored data
 * version.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Settings.Settings_Data;

public final class SettingsSyncAllClickListener implements View.OnClickListener {
    private Settings_Data settings;

    public SettingsSyncAllClickListener(final Settings_Data settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(final View view) {
        UpdateManager.startUpdate(this.settings, true, null);
    }
}
