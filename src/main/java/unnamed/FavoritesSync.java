/*
 * Keeps favorite answers in a local SQLite Favorites table keyed by answer number and language,
 * with a soft-delete flag, a sync status and an Info row holding LST and userNo. Each static
 * method opens the database through DatabaseManager, runs its SQL and closes it again. Favorites
 * are changed through setFavorite, which marks the row NotSynced and then starts a sync through
 * JsonRequestSender. An instance serves as a PagedCallback for a MyCommentsFragment: it shows a
 * progress dialog when loading starts and appends each page of results to the host's list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;
import org.braneTor.Answers.R;

public final class FavoritesSync implements PagedCallback
{
	public FavoritesSync()
	{

	}

	/**
	 * The fragment whose items, adapter, parentId and loadMore onResult updates.
	 */
	MyCommentsFragment host;
	private SimpleProgressDialog dialog;

	/**
	 * The dialog is built from host.ownerActivity, so the host must already have its activity when
	 * this constructor runs.
	 */
	FavoritesSync(MyCommentsFragment host)
	{
		this.host = host;
		dialog = new SimpleProgressDialog(host.ownerActivity);
	}

	/**
	 * INSERT OR REPLACE means that saving an existing (No, Lang) pair overwrites its timestamp,
	 * clears IsDeleted and sets the given status. The English-locale yyyy-MM-dd HH:mm:ss text
	 * sorts in time order for ORDER BY TimeStamp, and findFavorite parses it back with the same
	 * pattern.
	 */
	public static synchronized void saveFavorite(
			Context context,
			String accountName,
			int answerNo,
			int langCode,
			SyncState syncState
	) throws MessageException
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.ENGLISH);
		
		String now = dateFormat.format(new Date());

		String insertStr = String.format("INSERT OR REPLACE INTO Favorites"
				+ " (No, Lang, TimeStamp, IsDeleted, SyncStatus) VALUES "
				+ "(%1$s,%2$s,'%3$s',0,%4$s)",
				answerNo, langCode, now, syncState.code);
		SQLiteDatabase db = DatabaseManager.openDatabase(context, accountName, 0, Section.Favorites);
		db.execSQL(insertStr);
		DatabaseManager.closeDatabase(db);
	}

	/**
	 * Does nothing when no row matches. A row that was never synced is removed outright. Any other
	 * row is kept with IsDeleted = 1 and status NotSynced, which drops it from the lists and
	 * counts that filter on IsDeleted = 0 while it still waits for sync.
	 */
	private static synchronized void deleteFavorite(
			Activity context, 
			String accountName, 
			int answerNo,
			int langCode
	) throws MessageException
	{
		FavoriteRecord favInfo = findFavoriteRecord(context, answerNo, langCode);
		if (favInfo == null)
			return;
		
		SQLiteDatabase db = DatabaseManager.openDatabase(context, accountName, 0, Section.Favorites);
		if (favInfo.status.equals(SyncState.NotSynced))
		{
			db.execSQL(String.format("DELETE FROM Favorites WHERE No = %1$s and Lang = %2$s", answerNo, langCode));
		}
		else
		{
			String sql = "UPDATE Favorites SET IsDeleted = 1"
					+ ", SyncStatus = %1$s WHERE No = %2$s AND Lang = %3$s";
			sql = String.format(sql,
					SyncState.NotSynced.code, answerNo, langCode);
			db.execSQL(sql);
		}
		DatabaseManager.closeDatabase(db);
	}

	/**
	 * Both branches leave the change marked NotSynced, and a sync is started after either one.
	 */
	private static synchronized void updateFavorite(
			Activity context, 
			String accountName,
			int answerNo,
			int langCode,
			boolean isFavorite
	) throws MessageException
	{
		if (isFavorite)
		{
			saveFavorite(context, accountName, answerNo, langCode, SyncState.NotSynced);
		}
		else
		{
			deleteFavorite(context, accountName, answerNo, langCode);
		}
		JsonRequestSender.startSync(context);
	}
	
	/**
	 * Always uses the account name "Favorites".
	 */
	public static synchronized void setFavorite(
			Activity context,
			int answerNo, 
			int langCode,
			boolean isFavorite
	) throws MessageException
	{
		updateFavorite(context, "Favorites", answerNo, langCode, isFavorite);
	}

	/**
	 * Counts rows for the answer number that are not deleted, in any language. If reading the
	 * count fails, the result stays false.
	 */
	private static synchronized boolean hasFavorite(
			Activity context,
			String accountName,
			int answerNo
	) throws MessageException
	{
		String sql = "SELECT COUNT(*) FROM Favorites WHERE No=%1$s AND IsDeleted=0";
		SQLiteDatabase db = 
				DatabaseManager.openDatabase(context, accountName, 0, Section.Favorites);
		boolean result = false;
		Cursor cursor = DatabaseManager.queryFormatted(db, sql, answerNo);
		if (cursor.moveToFirst())
		{
			try
			{
				result = cursor.getInt(0) > 0;
			}
			catch(Exception ex)
			{
			}
		}
		cursor.close();
		DatabaseManager.closeDatabase(db);
		return result;
	}

	/**
	 * Shows an endless progress dialog with a cancel action. Its action listener is attached after
	 * show().
	 */
	@Override
	public void onStart()
	{
		String statusTitle = dialog.getContext().getString(R.string.loading);
		dialog.setMessage(statusTitle, 5);
		dialog.setTitle(R.string.dearUser);
		dialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.Infinite);
		dialog.addAction(1, dialog.getContext().getString(R.string.cancel));
		dialog.titleVisible = true;
		if (dialog.titleContainer != null)
			dialog.titleContainer.setVisibility(View.VISIBLE);
		dialog.show();
		dialog.onItemActionListener = new AnswerRepository(this, dialog);
	}

	/**
	 * On success, parentId becomes the id of the last item received, so that it marks where the
	 * next page begins. loadMore is true only when the page held at least 10 items: 10 items set
	 * it true, 7 set it false. Authentication errors go to the host. On any other failure the
	 * dialog is only dismissed.
	 */
	@Override
	public void onResult(boolean success, ErrorKind errorKind, ArrayList<CommentItem> result)
	{
		dialog.dismiss();
		if (success && errorKind == ErrorKind.success)
		{
			if (result != null)
			{
				if (result.size() > 0)
				{
					host.parentId = result.get(result.size() - 1).id;
					host.items.addAll(result);
					if (result.size() >= 10)
						host.loadMore = true;
					else
						host.loadMore = false;
				}
				else
				{
					host.loadMore = false;
				}
			}
			else
			{
				host.loadMore = false;
			}
			host.adapter.notifyDataSetChanged();
			dialog.dismiss();
		}
		else if (errorKind == ErrorKind.authentication_error)
		{
			host.onAuthError();
		}
	}

	public static synchronized boolean isFavorite(
			Activity context,
			int answerNo) throws MessageException
	{
		return hasFavorite(context, "Favorites", answerNo);
	}

	/**
	 * With no favorite numbers it returns an empty list without querying answers. Otherwise the
	 * numbers are joined by mkList and loaded in a single call.
	 */
	private static synchronized ArrayList<UpdateInfo> loadFavoriteList(
			Context context,
			String accountName,
			int langCode
	) throws MessageException
	{
		ArrayList<Integer> favoriteNumbers = getFavoriteNumbers(context, accountName, langCode);
		ArrayList<UpdateInfo> result = new ArrayList<>();
		if (favoriteNumbers.size() > 0)
		{
			String idList = CollectionUtils.mkList(favoriteNumbers);
			result = AnswerRepository.loadAnswersByNumbers(context, idList);
		}
		return result;
	}

	public static synchronized ArrayList<UpdateInfo> getFavoriteList(Context context, int langCode) throws MessageException
	{
		return loadFavoriteList(context, "Favorites", langCode);
	}

	/**
	 * Returns null when no row matches. Columns are read by index in the order of the SELECT. If
	 * the timestamp cannot be parsed, date stays unset but the record is still returned.
	 */
	private static synchronized FavoriteRecord findFavorite(
			Activity context,
			String accountName,
			int answerNo,
			int langCode
	) throws MessageException
	{
		FavoriteRecord result = null;
		String sql = "SELECT No,Lang,TimeStamp,IsDeleted,SyncStatus FROM Favorites "
				+ "WHERE No=%1$s AND Lang=%2$s";
		SQLiteDatabase db = DatabaseManager.openDatabase(context, accountName, 0, Section.Favorites);
		Cursor cursor = DatabaseManager.queryFormatted(db, sql, answerNo, langCode);
		if (cursor.moveToFirst())
		{
			int i = 0;
			result = new FavoriteRecord();
			result.answerNo = cursor.getInt(i);
			i++;
			result.langCode = cursor.getInt(i);
			i++;
			try
			{
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				result.date = format.parse(cursor.getString(i));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			i++;
			result.isDeleted = (cursor.getInt(i) == 1);
			i++;
			result.status = SyncState.fromCode(cursor.getInt(i));
			i++;
		}
		cursor.close();
		DatabaseManager.closeDatabase(db);
		return result;
	}	
	
	private static synchronized FavoriteRecord findFavoriteRecord(Activity context, int no, int lang) throws MessageException
	{
		return findFavorite(context, "Favorites", no, lang);
	}
	
	/**
	 * A langCode of 0 or less applies no language filter. Rows come back oldest timestamp first.
	 * On an empty cursor moveToFirst fails, isAfterLast is already true, and the loop is skipped.
	 */
	private static synchronized ArrayList<Integer> getFavoriteNumbers(Context context, String accountName, int langCode)
		throws MessageException
	{
		ArrayList<Integer> result = new ArrayList<>();
		//exclude items marked for deletion
		String sql = "SELECT No FROM Favorites WHERE IsDeleted = 0" + ((langCode > 0) ? " and Favorites.lang=" + langCode : "") + " ORDER BY TimeStamp";
		SQLiteDatabase db = DatabaseManager.openDatabase(context, accountName, 1, Section.Favorites);
		Cursor cursor = DatabaseManager.query(db,  sql);
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(cursor.getInt(0));
			cursor.moveToNext();
		}
		cursor.close();
		DatabaseManager.closeDatabase(db);
		return result;
	}	
	
	/**
	 * Reads LST from Info row 1 and returns an empty string when that row is absent.
	 */
	public static String getLst(Context context) throws MessageException
	{
		SQLiteDatabase db = DatabaseManager.openDatabase(context, "Favorites", 1, Section.Favorites);
		String result = "";
		String sql = "SELECT LST FROM Info WHERE id = 1";		
		Cursor cursor = DatabaseManager.query(db, sql);
		if (cursor.moveToFirst())
			result = cursor.getString(0);
		cursor.close();
		DatabaseManager.closeDatabase(db);
		return result;
	}	
	
	/**
	 * Counts non-deleted favorites for a single language.
	 */
	public static int countFavorites(Settings_AccountAndSync settings_AccountAndSync, int langCode)
			throws MessageException
	{
		String sql = String.format(Locale.ENGLISH,
				"SELECT COUNT(No) FROM Favorites WHERE IsDeleted = 0 AND Lang = %1$s", 
				langCode);
		SQLiteDatabase db = 
			DatabaseManager.openDatabase(settings_AccountAndSync, "Favorites", 1, Section.Favorites);
		Cursor cursor = DatabaseManager.query(db, sql);
		int result = 0;
		if (cursor.moveToFirst())
			result = cursor.getInt(0);
		
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Runs one COUNT query per Language value over a single open database. The map keys come from
	 * getCode() and the values are Integer counts.
	 */
	public static HashMap countByLanguage(Settings_AccountAndSync settings_AccountAndSync)
			throws MessageException
	{
		SQLiteDatabase db = 
			DatabaseManager.openDatabase(settings_AccountAndSync, "Favorites", 1, Section.Favorites);
		
		HashMap result = new HashMap();
		int count = 0;
		
		for (Language language: Language.values())
		{
			String sql = 
				String.format(Locale.ENGLISH,"SELECT COUNT(No) FROM Favorites WHERE IsDeleted = 0 AND Lang = %1$s",
					language.code);
			Cursor cursor = DatabaseManager.query(db, sql);
			if (cursor.moveToFirst())
			{
				count = cursor.getInt(0);
			}

			result.put(language.getCode(), count);
			cursor.close();
		}
		
		db.close();
		return result;
	}	
	
	/**
	 * Counts non-deleted favorites across all languages.
	 */
	public static int countAll(Settings_AccountAndSync settings_AccountAndSync)
			throws MessageException
	{
		String sql = String.format(Locale.ENGLISH, "SELECT COUNT(No) FROM favorites WHERE IsDeleted = 0");
		SQLiteDatabase db = 
				DatabaseManager.openDatabase(settings_AccountAndSync, "Favorites", 1, Section.Favorites);
		Cursor cursor = DatabaseManager.query(db, sql);
		int result = 0;
		if (cursor.moveToFirst())
			result = cursor.getInt(0);
		
		cursor.close();
		db.close();
		return result;
	}	

	/**
	 * Favorites gets the composite key (No, Lang). Info gets a single row with id 1, LST '0' and
	 * userNo -1. The database passed in is closed at the end, so the caller must not use it
	 * afterwards.
	 */
	public synchronized static void createTables(SQLiteDatabase newDatabase)
	{
		newDatabase.execSQL("CREATE TABLE IF NOT EXISTS Favorites"
				+ " (No INTEGER NOT NULL  UNIQUE, Lang INTEGER NOT NULL, "
				+ "TimeStamp DATETIME, IsDeleted INTEGER, SyncStatus INTEGER"
				+ "," + "PRIMARY KEY (No,Lang)" + ");");
		newDatabase.execSQL("CREATE TABLE IF NOT EXISTS Info "
				+ "(id PRIMARY KEY DEFAULT (0), LST TEXT DEFAULT (0), userNo INTEGER NOT NULL DEFAULT (-1));");
		newDatabase.execSQL("INSERT INTO info VALUES (1,'0',-1)");
		newDatabase.close();
	}

	/**
	 * Resets LST to 0 and marks every favorite NotSynced, so all rows count as unsynced for the
	 * new user number.
	 */
	public static void setUserNo(Context context, int userNo) throws MessageException
	{
		SQLiteDatabase db = DatabaseManager.openDatabase(context, "Favorites", 0, Section.Favorites);
		String sql = "UPDATE Info SET LST = 0, userNo = " + userNo + ";";
		db.execSQL(sql);
		db.execSQL("UPDATE Favorites SET SyncStatus = " + SyncState.NotSynced.code);
		db.close();
	}
	
	/**
	 * Returns 0 when Info has no row. After createTables or clearFavorites the stored value is -1.
	 */
	public static int getUserNo(Context context) throws MessageException
	{
		int result = 0;
		SQLiteDatabase db = DatabaseManager.openDatabase(context, "Favorites", 1, Section.Favorites);
		String sql = "SELECT userNo FROM Info";
		Cursor cursor = DatabaseManager.query(db,  sql);
		if (cursor.moveToFirst())
			result = cursor.getInt(0);
		cursor.close();
		db.close();
		return result;
	}	
	
	/**
	 * Hard-deletes every row, soft-deleted ones included, and returns Info to LST 0 and userNo -1.
	 */
	public static void clearFavorites(Settings_AccountAndSync context) throws MessageException
	{
		SQLiteDatabase db = DatabaseManager.openDatabase(context, "Favorites", 0, Section.Favorites);
		String sql = "DELETE FROM Favorites";
		db.execSQL(sql);
		
		sql = "UPDATE Info SET LST = 0, userNo = -1";
		db.execSQL(sql);
		db.close();
	}	
}
