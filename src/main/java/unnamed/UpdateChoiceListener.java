/*
 * Handles button actions from the sync dialog whose state, dialog and context are held in the
 * given listener.
 */
package unnamed;

final class UpdateChoiceListener implements AccountProgressDialog.OnItemActionListener
{
    private UpdateManager.SyncDialogListener state;

    UpdateChoiceListener(UpdateManager.SyncDialogListener syncDialogListener)
    {
        this.state = syncDialogListener;
    }

    @Override
    public final void onDialogAction(final int b)
    {
        // Action 1 cancels the worker without dismissing; 3 dismisses and starts an unforced
        // update only when state is 1; 2 just dismisses; anything else is ignored.
        if (b == 1)
        {
            DbUpdateManager.cancelWorker();
        }
        else
            if (b == 3 && state.state == 1)
            {
                state.progressDialog.dismiss();
                UpdateManager.startDatabaseUpdate(state.context, false);
            }
            else
                if (b == 2)
                {
                    state.progressDialog.dismiss();
                }
    }
}
