package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;

public final class SyncAccountClickListener implements View.OnClickListener {

    private Settings_AccountAndSync settings;

    public SyncAccountClickListener(Settings_AccountAndSync act) {

        this.settings = act;

    }

    @Override
    public void onClick(View v) {

        Settings_AccountAndSync activity = Settings_AccountAndSync.getActivity(settings);
        Settings_AccountAndSync.getSyncHelper(settings);

        // Starts a sync for the activity obtained from these settings; the helper's return value
        // above is not used.
        JsonRequestSender.startSync(activity);

    }

}
