/*
 * Sets the settings screen's update button text to the loading string, reaching the screen through
 * UpdateManager's static pending callback; any exception, such as a missing callback, is printed
 * rather than thrown.
 */
package unnamed;

import org.braneTor.Answers.R;

final class LoadingTextUpdater implements Runnable
{
    private UpdateManager.SyncDialogListener state;

    LoadingTextUpdater(UpdateManager.SyncDialogListener syncDialogListener)
    {
        this.state = syncDialogListener;
    }

    @Override
    public final void run()
    {
        try
        {
            SettingsSyncClickListener.getSettings(UpdateManager.pendingCallback.listener).updateButton.setText(R.string.loading);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }
}
