/*
 * Hands both strings of an update result to the settings screen by posting an UpdateViewRunnable
 * on that screen's Handler.
 */
package unnamed;

import org.braneTor.Answers.Activities.Settings.Settings_Data;

public final class SettingsResultHandler implements DbUpdateManager.ResultCallback {
	final Settings_Data settings;
	
	public SettingsResultHandler(Settings_Data settings) {
		this.settings = settings;
	}

	@Override
	public final void onResult(String timestamp, String secondary) {
		settings.handler.post(new UpdateViewRunnable(this, timestamp, secondary));
	}
}
