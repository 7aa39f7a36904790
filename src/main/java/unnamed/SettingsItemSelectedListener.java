package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import org.braneTor.Answers.Activities.Settings.Settings_general;

public final class SettingsItemSelectedListener implements
        AdapterView.OnItemSelectedListener {
    private Settings_general activity;

    public SettingsItemSelectedListener(Settings_general activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // While restartNeeded is set, one selection is skipped and the flag is cleared. A repeated
        // notice of the language already stored changes nothing either (without this, a second
        // notice from the rebuilt spinner rebuilds the screen again, endlessly).
        if (activity.restartNeeded || position + 11 == AppUtils.getLanguage(activity)) {
            activity.restartNeeded = false;
            return;
        }
        // The stored language value is the spinner position plus 11, so position 0 gives 11.
        AppUtils.setLanguage(activity, position + 11);
        // A null result intent reports that the language is back at its starting value.
        activity.setResult(Activity.RESULT_OK,
                activity.initialLanguage == position + 11 ? null
                        : activity.resultIntent);
        // Rebuilds the screen by calling onCreate directly with no saved state.
        activity.onCreate(null);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
