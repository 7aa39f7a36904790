/*
 * Reads every row of the Sources table from the answer database chosen for the provider's language
 * into SourceRecord objects. Instances also act as a dialog action listener that dismisses the
 * progress dialog and, for action 3, opens the data settings screen. The static loader needs no
 * instance, but the listener relies on the three-argument constructor, since the no-argument one
 * leaves the dialog and activity unset.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.braneTor.Answers.Activities.Settings.DataProvider;
import org.braneTor.Answers.Activities.Settings.Settings_Data;

public final class SourcesLoader implements AccountProgressDialog.OnItemActionListener {
    private SimpleProgressDialog dialog;
    private RatesFragment host;
    private Activity activity;

    SourcesLoader(RatesFragment host, SimpleProgressDialog dialog, Activity activity) {
        this.host = host;
        this.dialog = dialog;
        this.activity = activity;
    }

    public SourcesLoader() {
    }

    public static ArrayList<SourceRecord> loadSources(DataProvider provider) {
        ArrayList<SourceRecord> sources = new ArrayList<SourceRecord>();
        String databaseName = DatabaseNames.getDatabaseName(provider, true, AppUtils.getLanguage(provider));

        // A database name of "-" gives null rather than an empty list, so callers must handle
        // both.
        if (databaseName.equals("-"))
            return null;

        SQLiteDatabase database = null;
        try {
            database = DatabaseManager.openDatabase(provider, databaseName,
                    1, Section.Answer);
        } catch (Exception e) {
            // A database that cannot be opened gives an empty list.
            e.printStackTrace();
            return sources;
        }

        Cursor cursor = DatabaseManager.query(database,
                "SELECT * FROM Sources");

        // Columns are read by position, so the table must hold id, kind, title, url, description
        // and language in that order.
        while (cursor.moveToNext()) {
            SourceRecord source = new SourceRecord();
            source.sourceId = cursor.getInt(0);
            source.kind = cursor.getInt(1);
            source.title = cursor.getString(2);
            source.url = cursor.getString(3);
            source.description = cursor.getString(4);
            source.language = cursor.getString(5);
            sources.add(source);
        }
        cursor.close();
        database.close();
        return (sources);
    }

    @Override
    public final void onDialogAction(int index) {
        dialog.dismiss();
        // The dialog is dismissed for every action; only index 3 starts another screen.
        if (index == 3) {
            Intent i = new Intent(activity, Settings_Data.class);
            activity.startActivity(i);
        }
    }
}
