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
        JsonRequestSender.SettingsAccountSyncCallback helper = Settings_AccountAndSync.getSyncHelper(settings);

        // Starts a sync for the activity obtained from these settings; the helper joins the sync's
        // pending items so that the finished sync refreshes this screen.
        JsonRequestSender.startSync(activity);
        if (!JsonRequestSender.sender.pendingItems.contains(helper))
            JsonRequestSender.sender.pendingItems.add(helper);

    }

}
