package unnamed;

import android.content.Context;

import java.util.Date;

final class DataUpdateChoiceListener implements AccountProgressDialog.OnItemActionListener
{
    private final SimpleProgressDialog dialog;
    private final Date date;
    private final Context context;
    private DataUpdateDialogTask owner;

    DataUpdateChoiceListener(DataUpdateDialogTask owner, final SimpleProgressDialog dialog, final Date date, final Context context)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.date = date;
        this.context = context;
    }

    @Override
    public final void onDialogAction(final int b)
    {
        // The dialog closes on every choice; only 3 (Yes) starts an update.
        dialog.dismiss();

        if ((b == 3))
        {
            final Date newestDate = DateUtils.parse("1990010100000100", "yyyyMMddHHmmssFF");
            // Only a date exactly equal to the fixed reset date (the package update) forces the
            // update with true; every other date uses false.
            if (date.compareTo(newestDate) == 0)
            {
                UpdateManager.startDatabaseUpdate(context, true);
            }
            else
            {
                UpdateManager.startDatabaseUpdate(context, false);
            }
        }

    }
}
