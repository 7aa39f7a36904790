/*
 * Builds and shows a message dialog announcing that a data update is ready, with a No button
 * (action 4), a Yes button (action 3) and no progress indicator. Its listener, attached after
 * show(), dismisses the dialog and starts the database update only on action 3.
 */
package unnamed;

import android.content.Context;

import java.util.Date;

import org.braneTor.Answers.R;

final class DataUpdateDialogTask implements Runnable
{
    private final Context context;
    private final Date date;

    DataUpdateDialogTask(final Context context, final Date date)
    {
        this.context = context;
        this.date = date;
    }

    @Override
    public final void run()
    {
        final SimpleProgressDialog dialog = new SimpleProgressDialog(context);
        dialog.setMessage(dialog.getContext().getString(R.string.DataUpdateIsReady), 5);
        dialog.setTitle(R.string.dearUser);
        dialog.addAction(4, dialog.getContext().getString(R.string.No));
        dialog.addAction(3, dialog.getContext().getString(R.string.Yes));
        dialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.None);
        dialog.show();
        dialog.onItemActionListener = new DataUpdateChoiceListener(this, dialog, date, context);
    }
}
