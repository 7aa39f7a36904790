/*
 * Reads the entry rows and answer rows linked to one Idx from the answers database and wraps each
 * row as an ItemEntry. It also handles the Cancel button of ResultsLoader's progress dialog. Both
 * queries open the database, choose a SQL variant by whether every source is selected, copy the
 * cursor rows, then close the cursor and the database. When only some sources are selected, the
 * ids from SelectedSources are spliced into an IN list. The dialog handler dismisses the dialog
 * and calls the host's showMessage with null when the owning RatesFragment holds no rates.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class EntryQueries implements AccountProgressDialog.OnItemActionListener {

    /**
     * Only the package constructor sets this, and onDialogAction dereferences it. An instance made
     * with the public no-argument constructor must not receive dialog actions.
     */
    private ResultsLoader owner;

    EntryQueries(ResultsLoader owner) {
        this.owner = owner;
    }

    public EntryQueries() {
    }

    /**
     * Static and synchronized, so it shares the class lock with queryAnswers and the two never run
     * at once.
     */
    public static synchronized ArrayList queryEntries(Activity a, String dbName, int Idx) throws MessageException {
        ArrayList<ItemEntry> entries = new ArrayList<>();

        // Open the answers database
        SQLiteDatabase db = DatabaseManager.openDatabase(a, dbName, 1, Section.Answer);

        Cursor cursor;
        // With every source selected no source filter is applied. Otherwise the inner query is limited
        // to the configured source ids.
        if (AppUtils.isAllSourcesSelected(a)) {
            // The inner query keeps entries linked in CRs with Entity1 = 51 and Entity2 = 53. The
            // outer join keeps those also linked with Entity1 = 51, Entity2 = 51 and EntityNo2 =
            // Idx. DISTINCT collapses repeats caused by several matching CRs rows.
            cursor = DatabaseManager.queryFormatted(db, "SELECT DISTINCT e.ID, e.No, e.Title FROM (" +
                    "SELECT e.ID, e.No, e.Title FROM Entries AS e JOIN CRs AS c ON e.No = c.EntityNo1 WHERE c.Entity1 = 51 AND c.Entity2 = 53" +
                    ") as E JOIN CRs AS c ON e.No = c.EntityNo1 WHERE c.Entity1 = 51 AND c.Entity2 = 51 AND c.EntityNo2 = %1$s", Idx);
        } else {
            String sources = SelectedSources.getSourceIds(a);
            // %1$s receives the comma list of source ids and %2$s the Idx, in argument order.
            cursor = DatabaseManager.queryFormatted(db, "SELECT DISTINCT e.ID, e.No, e.Title FROM (" +
                    "SELECT e.ID, e.No, e.Title FROM Entries AS e JOIN CRs AS c ON e.No = c.EntityNo1 WHERE c.Entity1 = 51 AND c.Entity2 = 53 AND EntityNo2 IN (%1$s)" +
                    ") as E JOIN CRs AS c ON e.No = c.EntityNo1 WHERE c.Entity1 = 51 AND c.Entity2 = 51 AND c.EntityNo2 = %2$s", sources, Idx);
        }

        // Process entries
        while (cursor.moveToNext())
            // Add Entries...
            entries.add(new ItemEntry(cursor.getInt(0), // Idx
                    cursor.getInt(1), // No
                    100, // Type
                    cursor.getString(2))); // Title

        cursor.close();
        DatabaseManager.closeDatabase(db);
        return entries;
    }

    /**
     * Same open, query, copy and close flow as queryEntries, but rows are tagged type 101 where
     * queryEntries uses 100.
     */
    public static synchronized ArrayList queryAnswers(Activity a, String dbName, int Idx) throws MessageException {
        ArrayList<ItemEntry> entryList = new ArrayList<>();

        // Open the answers database
        SQLiteDatabase db = DatabaseManager.openDatabase(a, dbName, 1, Section.Answer);

        Cursor cursor;
        if (AppUtils.isAllSourcesSelected(a)) {
            // Here the inner query picks answers linked to Idx (Entity2 = 51, EntityNo2 = Idx).
            // The outer join requires a CRs row with Entity1 = 21 and Entity2 = 53.
            cursor = DatabaseManager.queryFormatted(db, "SELECT DISTINCT a.ID,a.No,a.Title FROM (" +
                            "SELECT A.ID, A.No, A.Title FROM CRs as C JOIN Answers AS A ON C.EntityNo1 = A.No Where Entity2 = 51 AND C.EntityNo2 = %1$s) AS a JOIN CRs AS c ON a.No = c.EntityNo1 WHERE c.Entity1 = 21 AND  c.Entity2 = 53"
                    , Idx);
        } else {
            String sources = SelectedSources.getSourceIds(a);
            // Argument order is reversed from queryEntries: Idx fills %1$s and the source id list
            // fills %2$s.
            cursor = DatabaseManager.queryFormatted(db, "SELECT DISTINCT a.ID,a.No,a.Title FROM (" +
                            "SELECT A.ID, A.No, A.Title FROM CRs as C JOIN Answers AS A ON C.EntityNo1 = A.No Where Entity2 = 51 AND C.EntityNo2 = %1$s) AS a JOIN CRs AS c ON a.No = c.EntityNo1 WHERE c.Entity1 = 21 AND  c.Entity2 = 53 AND  EntityNo2 IN (%2$s)"
                    , Idx, sources);
        }

        // Process entries
        while (cursor.moveToNext()) // Add entries
            entryList.add(new ItemEntry(cursor.getInt(0), // Idx
                    cursor.getInt(1), // No
                    101, // Type
                    cursor.getString(2))); // Title

        cursor.close();
        DatabaseManager.closeDatabase(db);
        return entryList;
    }

    // Handles <Cancel> user action
    @Override
    public final void onDialogAction(int code) {
        // Id 1 is the Cancel action that ResultsLoader.onStart adds to the dialog; other ids are
        // ignored.
        if (code == 1) {
            owner.progressDialog.dismiss(); // Hide this
            // A null rate list and an empty one both count as nothing loaded.
            if (owner.owner.rates == null || owner.owner.rates.size() == 0)
                ((NavigationHost) owner.owner.activity).showMessage(null);
        }
    }
}
