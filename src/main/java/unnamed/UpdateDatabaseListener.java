package unnamed;

import android.content.Intent;

import org.braneTor.Answers.Activities.Settings.Settings_Data;

/**
 * Answers the "CannotFindAnswerUpdateDatabase" dialog of AnswerFragment. Every action closes the
 * dialog and leaves the empty answer screen; Update (3) also opens the data settings, where the
 * answers database is updated.
 */
final class UpdateDatabaseListener implements AccountProgressDialog.OnItemActionListener {
    private AnswerFragment fragment;
    private SimpleProgressDialog dialog;

    UpdateDatabaseListener(AnswerFragment fragment, SimpleProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onDialogAction(int action) {
        dialog.dismiss();
        ((NavigationHost) fragment.hostActivity).showMessage(null);
        if (action == 3)
            fragment.hostActivity.startActivity(new Intent(fragment.hostActivity, Settings_Data.class));
    }
}
