/*
 * Handles an AccountProgressDialog whose changing actions end in a new login. After changing the
 * stored favorites state, it calls AppUtils.startLogin with the settings screen and true, then
 * closes the dialog.
 */
package unnamed;

import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;

public final class SettingsDialogListener implements AccountProgressDialog.OnItemActionListener {

    private final AccountProgressDialog dialog;
    /**
     * FavoritesSync calls receive this object, while startLogin receives settings; the caller
     * supplies both, which may be the same screen.
     */
    private final Settings_AccountAndSync activity;
    private Settings_AccountAndSync settings;

    public SettingsDialogListener(Settings_AccountAndSync settings,
                                  AccountProgressDialog dialog,
                                  Settings_AccountAndSync act) {

        this.settings = settings;
        this.dialog = dialog;
        this.activity = act;

    }

    @Override
    public final void onDialogAction(int action) {

        // Action 3 clears favorites, 4 resets the user number to -1, and 1 only dismisses; other
        // values are ignored. Failures are only logged. The sign-out page still opens and the
        // dialog is dismissed.
        switch (action) {
            case 3:
                try {
                    FavoritesSync.clearFavorites(this.activity);
                }
                catch (MessageException e) {
                    e.printStackTrace();
                }
                AppUtils.startLogin(this.settings, true);
                this.dialog.dismiss();
                break;
            case 4:
                try {
                    FavoritesSync.setUserNo(this.activity, -1);
                }
                catch (MessageException e) {
                    e.printStackTrace();
                }
                AppUtils.startLogin(this.settings, true);
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.dismiss();
                break;
        }

    }

}
