/*
 * Reports the end of a data transfer on the settings screen reached through UpdateManager's
 * pending callback. On SUCCESSFUL it disables the update button, marks it updated and fills the
 * current-version text with a value built by a reflective call from the latest-version text and
 * the app's version code; on any other status it resets the button label. The pending callback is
 * then cleared.
 */
package unnamed;

import android.widget.TextView;

import org.braneTor.Answers.R;

final class UpdateStatusRunnable implements Runnable
{
    private final TransferCallback.TransferStatus result;
    private UpdateManager.SyncDialogListener state;

    UpdateStatusRunnable(UpdateManager.SyncDialogListener syncDialogListener, final TransferCallback.TransferStatus result1)
    {
        this.state = syncDialogListener;
        this.result = result1;
    }

    @Override
    public final void run()
    {
        try
        {
            try
            {
                final UpdateManager.SyncClickHolder pc = UpdateManager.pendingCallback;
                final TransferCallback.TransferStatus result2 = result;

                if (result2 == TransferCallback.TransferStatus.SUCCESSFUL)
                {
                    SettingsSyncClickListener.getSettings(pc.listener).updateButton.setEnabled(false);
                    SettingsSyncClickListener.getSettings(pc.listener).updateButton.setText(R.string.updated);
                    final TextView resultView = SettingsSyncClickListener.getSettings(pc.listener).currentVersionText;
                    final String versionText = SettingsSyncClickListener.getSettings(pc.listener).latestVersionText.getText().toString();
                    final int versionCode = AppUtils.getVersionCode(SettingsSyncClickListener.getSettings(pc.listener));
                    CharSequence formatted;
                    try
                    {
                        final Object[] args = new Object[2];
                        args[1] = versionCode;
                        args[0] = versionText;
                        // Looks up a class and a static method by name and invokes it with a
                        // (String, int) pair: args[0] is the version text and args[1] the version
                        // code.
                        formatted = (CharSequence) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class)
                                .invoke(null, args);
                    }
                    catch (final Throwable e)
                    {
                        // Rethrows the cause wrapped by the reflective call, so an Exception
                        // reaches the print below and an Error reaches the outer catch.
                        throw e.getCause();
                    }
                    resultView.setText(formatted);
                }
                else
                {
                    SettingsSyncClickListener.getSettings(pc.listener).updateButton.setText(R.string.update);
                }
                // Skipped when an exception occurs above, so the pending callback stays set in
                // that case.
                UpdateManager.clearPendingCallback();
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (final Throwable thrown)
        {
            // The outer catch lets run(), which declares no checked exceptions, pass on
            // non-Exception throwables unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings ("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
