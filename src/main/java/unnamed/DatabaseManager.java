/*
 * Locates, creates and opens the app's SQLite databases under the DBs/ folder of the app data
 * path, and also receives the result of a visit sync request. ensureDatabase chooses by Section
 * how a missing file is produced: the Answer database is unpacked from a bundled zip and moved
 * into place, while Favorites and Visits are created empty with their tables. openDatabase runs
 * that check first, so a caller gets either an open database or a MessageException naming the
 * file. openDatabase, closeDatabase, query and queryFormatted are static synchronized methods, so
 * calls to them never overlap.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.braneTor.Answers.Activities.Home.Home;

public final class DatabaseManager implements LoadCallback {
	private Home home;

	public DatabaseManager(Home home) {
		super();
		this.home = home;
	}

	public DatabaseManager() {
		super();
	}

	/**
	 * Check if database exists and creates file and tables, if necessary
	 *
	 * @param c
	 *            Context
	 * @param db
	 *            Database name
	 * @param target
	 *            Specifies which database is opened
	 *
	 * @return true, if database exists or was successfully created
	 */
	public static boolean ensureDatabase(Context c, String db,
			Section target) {
		SQLiteDatabase database = null;
		String filePath, storagePath, databasesPath;
		boolean result;

		// A name of "-" is refused at once, without touching the file system.
		if (db.equals("-"))
			return false;

		try {
			storagePath = FileUtils.getAppDataPath(c);
			// databases directory
			databasesPath = storagePath + "DBs/";
			filePath = databasesPath + db;
			// Only a missing file leads to creation. An existing file returns true without any
			// check of its tables or contents.
			File file = new File(filePath);
			// check if DB exists
			if (!file.exists())
				// Database does not exist
				switch (target) {
				// The entries under DB/ in the zip are extracted into DBs/zip/, and the requested
				// file is then moved up into DBs/. An exception from either step reaches the outer
				// catch and gives false.
				case Answer: // Answers database
					// extract db file from zip
					FileUtils.unzip(
							c,
							databasesPath + "zip/",
							// DB/ directory path inside zip file
							"DB/",
							"dbs");
					// move database
					FileUtils.moveFile(databasesPath + "zip/" + db, storagePath
							+ "DBs/");

					result = true;
					break;
				case Favorites:
					try {
						// CREATE_IF_NECESSARY makes SQLite create the empty file before the tables
						// are added. The database is closed on both the success and failure paths,
						// and any failure returns false.
						database = SQLiteDatabase.openDatabase(filePath,
								null,
								(SQLiteDatabase.CREATE_IF_NECESSARY
										| SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS));
						FavoritesSync.createTables(database);
						closeDatabase(database);
						result = true;
					} catch (Exception ex) {
						closeDatabase(database);
						result = false;
					}
					break;
				case Visits:
					try {
						database = SQLiteDatabase.openDatabase(filePath,
								null, (SQLiteDatabase.CREATE_IF_NECESSARY
										| SQLiteDatabase.OPEN_READWRITE
										| SQLiteDatabase.NO_LOCALIZED_COLLATORS));
						VisitsDatabase.createTable(database);
						closeDatabase(database);
						result = true;
					} catch (Exception ex) {
						closeDatabase(database);
						result = false;
					}
					break;
				// No other Section has a way to create its file, so a missing database of that
				// kind yields false.
				default:
					result = false;
				}
			else
				result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			result = false;
		}
		return result;
	}

	public static synchronized SQLiteDatabase openDatabase(final Context c,
			String db, int flags, Section target)
			throws MessageException {
		// Example: for a missing Favorites file, ensureDatabase creates it with its tables and
		// returns true, and the file is then opened again here with the caller's flags.
		if (!ensureDatabase(c, db, target))
			throw new MessageException(db);
		String dbPath = FileUtils.getAppDataPath(c) + "DBs/" + db;
		// NO_LOCALIZED_COLLATORS is always added to the caller's flags, the same flag
		// ensureDatabase uses when it creates files.
		return SQLiteDatabase.openDatabase(dbPath, null,
						(flags | SQLiteDatabase.NO_LOCALIZED_COLLATORS));
	}

	public static synchronized void closeDatabase(SQLiteDatabase dbs) {
		// A null database is accepted, so the catch blocks in ensureDatabase can call this even
		// when openDatabase threw before assigning.
		if (dbs != null)
			dbs.close();
		System.gc();
	}

	public static boolean databaseExists(String dbName, Context c) {
		String dbPath = FileUtils.getAppDataPath(c) + "DBs/" + dbName;
		return new File(dbPath).exists();
	}

	public static synchronized Cursor query(SQLiteDatabase db,
			String sql) {
		// The cursor is returned open, and the caller must close it.
		return db.rawQuery(sql, null);
	}

	public static synchronized Cursor queryFormatted(SQLiteDatabase db,
			String pattern,
			Object... args) {
		// Locale.ENGLISH keeps the formatted SQL independent of the device locale: %d stays ASCII
		// digits and decimals use a dot.
		return query(db, String.format(Locale.ENGLISH, pattern, args));
	}

	@Override
	public final void onRequestStarted() {

	}

	@Override
	public final void onRequestFinished(boolean result,
			ApiResponse.Codes.ErrorKind errorCode) {
		// Visits are marked synced only when the request succeeded and returned the success code;
		// in every other case nothing happens.
		if (result && errorCode == ApiResponse.Codes.ErrorKind.success)
			if (Home.getPairs(home) != null)
				try {
					// Builds a comma-separated id list from each pair's first value. For example,
					// ids 3 and 7 give "3,7," and the line after cuts it to "3,7".
					String idList = "";
					for (Pair pair : (ArrayList<Pair>) Home
							.getPairs(home))
						idList += pair.first + ",";
					// An empty pair list leaves an empty string, so substring(0, -1) throws, the
					// catch below absorbs it and nothing is marked.
					idList = idList.substring(0, idList.length() - 1);
					VisitsDatabase.markSynced(
							Home.getHomeContext(home), idList);
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
}
