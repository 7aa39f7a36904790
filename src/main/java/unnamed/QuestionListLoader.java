package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads the quick-info database of the current language (AppUtils.getDbFileName), which the
 * server sends whole (QuickInfoDownloadTask, DbFileWriter): tables Info (DataVersion), Bests and
 * Suggestions (No = the answer's No, Title).
 */
public final class QuestionListLoader {

	/** The quick-info version; throws when there is no quick-info database yet. */
	public static String loadQuickVersion(Context context) throws MessageException {
		String rslt = "";
		SQLiteDatabase db = DatabaseManager.openDatabase(context, AppUtils.getDbFileName(context, false), SQLiteDatabase.OPEN_READONLY, Section.Quickinfo);
		Cursor cursor = DatabaseManager.query(db, "SELECT DataVersion FROM Info");
		if (cursor.moveToFirst())
			rslt = cursor.getString(0);
		cursor.close();
		DatabaseManager.closeDatabase(db);
		return rslt;
	}

	public static ArrayList<UpdateInfo> bests(Context context) throws MessageException {
		return loadList(context, "Bests");
	}

	public static ArrayList<UpdateInfo> suggestions(Context context) throws MessageException {
		return loadList(context, "Suggestions");
	}

	/** Rows in table order; id and level both hold the answer's No, content its title. */
	private static ArrayList<UpdateInfo> loadList(Context context, String table) throws MessageException {
		ArrayList<UpdateInfo> rslt = new ArrayList<UpdateInfo>();
		SQLiteDatabase db = DatabaseManager.openDatabase(context, AppUtils.getDbFileName(context, false), SQLiteDatabase.OPEN_READONLY, Section.Quickinfo);
		Cursor cursor = DatabaseManager.query(db, "SELECT No, Title FROM " + table + " ORDER BY rowid");
		while (cursor.moveToNext()) {
			UpdateInfo info = new UpdateInfo();
			info.id = info.level = cursor.getInt(0);
			info.content = info.title = cursor.getString(1);
			rslt.add(info);
		}
		cursor.close();
		DatabaseManager.closeDatabase(db);
		return rslt;
	}
}
