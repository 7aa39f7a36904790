/*
 * Reads the version of the local answers data and of the quick question list, then caches each in
 * default shared preferences. The cache key comes from prefKey, given a fixed prefix plus the
 * current language's code. The language is read from the "LANGUAGEs" preference, defaulting to 11,
 * so each language keeps separate cached versions.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

public final class DataVersionManager extends AppUtils {
	
	public static void saveDataVersion(Context con_ ,String dataVersion_){
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putString(prefKey(con_,"LOCAL_DATA_VERSION_" + Language.fromCode(PreferenceManager.getDefaultSharedPreferences(con_).getInt("LANGUAGEs", 11)).getCode()),dataVersion_).commit();
	}

	public static String getDataVersion(Context con_){

		String rslt_ = "";

		try {
			String value_ = "";
			SQLiteDatabase db_ =  DatabaseManager.openDatabase( con_ , DatabaseNames.getDatabaseName(con_,true,PreferenceManager.getDefaultSharedPreferences(con_).getInt("LANGUAGEs", 11)) , 1, Section.Answer);
			Cursor res_ = DatabaseManager.query(db_, "SELECT DataVersion FROM Info");

			if (res_.moveToFirst()) 
				value_ = res_.getString(0);
			
			res_.close();

			DatabaseManager.closeDatabase(db_);

			// An empty DataVersion, including when Info has no rows, is replaced by a fixed
			// fallback string before caching.
			rslt_ = value_.length() == 0 ? "1990010100000100" : value_;

			saveDataVersion(con_, rslt_);
		} catch (Exception e) {
			// A failure while opening or reading returns an empty string and caches nothing.
			e.printStackTrace();
		}

		return rslt_;
	}

	public static String getQuickVersion(Context con_){
		String rslt_ = "";
		try {
			rslt_ = QuestionListLoader.loadQuickVersion(con_);
			PreferenceManager.getDefaultSharedPreferences(con_).edit().putString (prefKey(con_,"LOCAL_QUICK_VERSION_" + Language.fromCode(PreferenceManager.getDefaultSharedPreferences(con_).getInt("LANGUAGEs", 11)).getCode()),rslt_).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt_;
	}

}
