/*
 * Keeps per-section visit counts in the Visits SQLite table and tracks which rows still need
 * syncing. saveVisit adds one visit and marks the row unsynced, loadUnsynced reads the pending sid
 * and count pairs, and markSynced flags a list of sids as synced. createTable defines the table
 * these statements rely on, and the other methods open the database through DatabaseManager and
 * close it after use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.braneTor.Answers.Activities.Home.Home;

public final class VisitsDatabase {
    private static String databaseName;
    
    static {
        databaseName = "Visits";
    }

    public static void saveVisit(Activity activity, int sid, int prefix) throws MessageException {
        // The key joins prefix and sid as decimal text, so prefix 3 and sid 45 give 345; a joined
        // value too large for int makes parseInt throw NumberFormatException.
        int sectionId = Integer.parseInt(new StringBuilder(String.valueOf(Integer.toString(prefix))).append(Integer.toString(sid))
                .toString());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // INSERT OR REPLACE on the unique Sid rewrites the row. Count becomes the old count, or 0
        // if there is none, plus one; IsSynced resets to 0 and TimeStamp to now. For example, a
        // row with Count 4 becomes Count 5 and unsynced.
        String queryText = String.format("INSERT OR REPLACE INTO Visits (Sid, IsSynced, Count, TimeStamp) VALUES (%1$s, %2$s, COALESCE( (SELECT Count FROM Visits WHERE Sid=%1$s), 0) + %3$s, '%4$s'); ", new Object[]{Integer.valueOf(sectionId), Integer.valueOf(0), Integer.valueOf(1), now});
        SQLiteDatabase database = DatabaseManager.openDatabase(activity, databaseName, 0, Section.Visits);
        database.execSQL(queryText);
        DatabaseManager.closeDatabase(database);
    }

    public static ArrayList<Pair<Integer, Integer>> loadUnsynced(Home owner) throws MessageException {
        ArrayList<Pair<Integer, Integer>> results = new ArrayList();
        SQLiteDatabase database = DatabaseManager.openDatabase(owner, databaseName, 1, Section.Visits);
        // Pairs come out as (Sid, Count) in cursor order; no unsynced rows gives an empty list.
        Cursor c = DatabaseManager.query(database, "SELECT Sid, Count FROM Visits WHERE IsSynced = 0");
        while (c.moveToNext()) {
            results.add(new Pair(Integer.valueOf(c.getInt(0)), Integer.valueOf(c.getInt(1))));
        }
        c.close();
        DatabaseManager.closeDatabase(database);
        return results;
    }

    public static Boolean markSynced(Context context, String sids) {
        Boolean synced = false;
        // sids goes into the IN list as given, so it should be comma-separated Sid values such as
        // 345,612.
        String queryText = String.format("UPDATE Visits set IsSynced = 1 WHERE Sid IN (%1$s);", new Object[]{sids});
        SQLiteDatabase database = null;
        try {
            database = DatabaseManager.openDatabase(context, databaseName, 0, Section.Visits);
            database.execSQL(queryText);
            synced = true;
        } catch (Exception e) {
            return synced;
        } finally {
            DatabaseManager.closeDatabase(database);
        }
        return synced;
    }

    public static void createTable(SQLiteDatabase db) {
        // The UNIQUE Sid makes the INSERT OR REPLACE in saveVisit replace a row rather than add
        // one; IF NOT EXISTS lets repeat calls pass without error.
        db.execSQL("CREATE TABLE IF NOT EXISTS Visits (Sid INTEGER NOT NULL  UNIQUE, Count INTEGER, IsSynced INTEGER, TimeStamp DATETIME);");
    }
}
