package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Data of the quick-info News list: the newest answers of the current language's answers database.
 */
public final class NewsQueries {

    /**
     * Newest first; each entry's number is the answer number, its label the answer title.
     */
    public static ArrayList<ItemEntry> loadNewest(Context context, int count) throws MessageException {
        ArrayList<ItemEntry> result = new ArrayList<ItemEntry>();
        String dbName = DatabaseNames.getDatabaseName(context, true, AppUtils.getLanguage(context));
        SQLiteDatabase db = DatabaseManager.openDatabase(context, dbName, SQLiteDatabase.OPEN_READONLY, Section.Answer);
        Cursor cursor = db.rawQuery("SELECT No, Title FROM Answers ORDER BY ID DESC LIMIT ?",
                new String[]{String.valueOf(count)});
        while (cursor.moveToNext()) {
            ItemEntry entry = new ItemEntry();
            entry.number = cursor.getInt(0);
            entry.label = cursor.getString(1);
            result.add(entry);
        }
        cursor.close();
        DatabaseManager.closeDatabase(db);
        return result;
    }
}
