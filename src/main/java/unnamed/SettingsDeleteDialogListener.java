/*
 * Handles the choice made in an AccountProgressDialog on the account and sync screen. Action 3
 * stores requestCode as the user number through FavoritesSync, 4 clears favorites, and 1 only
 * dismisses; other values do nothing and leave the dialog open. After 3 or 4 the screen's sync
 * info is refreshed and the dialog dismissed even when the FavoritesSync call threw, since the
 * MessageException is only printed.
 */
package unnamed;

import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;

public final class SettingsDeleteDialogListener implements AccountProgressDialog.OnItemActionListener {

    private final AccountProgressDialog dialog;
    private final int requestCode;
    private Settings_AccountAndSync settings;

    public SettingsDeleteDialogListener(Settings_AccountAndSync settings,
                                        AccountProgressDialog dialog,
                                        int requestCode) {

        this.settings = settings;
        this.dialog = dialog;
        this.requestCode = requestCode;

    }

    @Override
    public final void onDialogAction(int action) {

        switch (action) {
            case 3:
                try {
                    FavoritesSync.setUserNo(
                            Settings_AccountAndSync.getActivity(this.settings),
                            this.requestCode
                    );
                } catch (MessageException e) {
                    e.printStackTrace();
                }
                Settings_AccountAndSync.refreshSyncInfo(this.settings);
                this.dialog.dismiss();
                break;
            case 4:
                try {
                    FavoritesSync.clearFavorites(Settings_AccountAndSync.getActivity(this.settings));
                }
                catch (MessageException e) {
                    e.printStackTrace();
                }
                Settings_AccountAndSync.refreshSyncInfo(this.settings);
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.dismiss();
                break;
        }

    }

}
