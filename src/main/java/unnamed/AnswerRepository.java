/*
 * Reads answers and their linked sources from the read-only answer database chosen by app
 * language, and turns the rows into UpdateInfo, AnswerSource and ItemEntry objects. loadAnswer and
 * loadAnswersByNumbers read answer rows and then call loadSource with each answer's No, which
 * follows the CRs link table to a Sources row. searchAnswers builds a LIKE filter from up to three
 * search terms and keeps only hits linked to the sources chosen in SelectedSources. An instance
 * also serves as a progress dialog action listener bound to a FavoritesSync owner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class AnswerRepository implements AccountProgressDialog.OnItemActionListener {
	
	/**
	 * Fills an UpdateInfo from the Answers row whose No equals entityNo and then attaches that
	 * answer's source; when no row matches, this method sets no answer fields before loadSource
	 * runs.
	 */
	public static UpdateInfo loadAnswer(Activity context, int entityNo) throws MessageException {
		String dbName = DatabaseNames.getDatabaseName(context, true, AppUtils.getLanguage(context));
		
		UpdateInfo updateInfo = new UpdateInfo();
		
		SQLiteDatabase db = DatabaseManager.openDatabase(context, dbName, SQLiteDatabase.OPEN_READONLY, Section.Answer);
		Cursor cursor = DatabaseManager.queryFormatted(db, "SELECT ID, No, Title, Question, Answer, Summary, IsFAQ, Version, Date FROM Answers WHERE No = %1$s", entityNo);
		// Stored dates are day/month/year with 24-hour time; a parse failure is swallowed, so
		// dateText stays set while date is not assigned.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
		if(cursor.moveToFirst()) {
			updateInfo.id = cursor.getInt(0);
			updateInfo.level = cursor.getInt(1);
			updateInfo.title = cursor.getString(2);
			updateInfo.question = cursor.getString(3);
			updateInfo.content = cursor.getString(4);
			updateInfo.summary = cursor.getString(5);
			updateInfo.isFaq = (cursor.getInt(6) != 0);
			updateInfo.version = cursor.getFloat(7);
			updateInfo.dateText = cursor.getString(8);
			try {
				updateInfo.date = dateFormat.parse(updateInfo.dateText);
			}
			catch(Exception ex) {
				
			}
		}
		
		cursor.close();
		DatabaseManager.closeDatabase(db);
		// The source lookup opens its own connection, so it runs only after this one is closed;
		// level holds the answer's No column.
		updateInfo.extra = AnswerRepository.loadSource(context, updateInfo.level);
		return updateInfo;
	}
	
	/**
	 * Takes the first Sources No linked to the answer by a CRs row with Entity1 21 and Entity2 53,
	 * then reads columns 0 to 4 of that Sources row by position, so the table's column order must
	 * match these fields. A failed Sources query is printed and the partly filled object is still
	 * returned; the result is never null.
	 */
	private static AnswerSource loadSource(Context context, int answerNo) throws MessageException {
		AnswerSource info = new AnswerSource();
		SQLiteDatabase db = DatabaseManager.openDatabase(context, DatabaseNames.getDatabaseName(context, true, AppUtils.getLanguage(context)), SQLiteDatabase.OPEN_READONLY, Section.Answer);
		
		Cursor cursor = DatabaseManager.queryFormatted(db, "SELECT c.EntityNo2 FROM CRs AS c JOIN Sources AS s ON c.EntityNo2 = s.No WHERE c.Entity1 = 21 AND c.EntityNo1 = %1$s AND c.Entity2 = 53", answerNo);
		int sourceId = 0;
		if(cursor.moveToFirst()) {
			sourceId = cursor.getInt(0);
		}
		cursor.close();
		
		if((cursor.getCount() > 0)) {
			Cursor sourceCursor = null;
			try {
				sourceCursor = 
						DatabaseManager.queryFormatted(db, "SELECT * FROM %1$s WHERE No = %2$s", "Sources", sourceId);
				if(sourceCursor.moveToFirst()) {
					info.index = sourceCursor.getInt(0);
					info.count = sourceCursor.getInt(1);
					info.name = sourceCursor.getString(2);
					info.value = sourceCursor.getString(3);
					info.type = sourceCursor.getString(4);
				}
				sourceCursor.close();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		db.close();
		return info;
	}
	
	private FavoritesSync owner;
	private SimpleProgressDialog dialog;
	
	/**
	 * Binds the sync owner whose host items are checked and the dialog to dismiss; the no-argument
	 * constructor leaves both null, so onDialogAction needs this one.
	 */
	AnswerRepository(FavoritesSync owner, SimpleProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public AnswerRepository() {

	}

	/**
	 * entityNos is appended straight after IN, so it must be a parenthesised list such as (3,7);
	 * null, empty or "()" returns an empty list without opening the database. On any exception the
	 * trace is printed and the rows read so far are returned.
	 */
	public static ArrayList<UpdateInfo> loadAnswersByNumbers(Context context, String entityNos) {
		ArrayList<UpdateInfo> infoList = new ArrayList<UpdateInfo>();
		if((entityNos == null) || (entityNos.equals("")) || entityNos.equals("()"))
			return infoList;
		
		try {
			SQLiteDatabase db = DatabaseManager.openDatabase(context, DatabaseNames.getDatabaseName(context, true, AppUtils.getLanguage(context)), SQLiteDatabase.OPEN_READONLY, Section.Answer);
			Cursor cursor = DatabaseManager.query(db, "SELECT ID, No, Title, IsFAQ, Version FROM Answers WHERE No IN " + entityNos);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				UpdateInfo info = new UpdateInfo();
				
				info.id = cursor.getInt(0);
				info.level = cursor.getInt(1);
				info.title = cursor.getString(2);
				info.isFaq = cursor.getInt(3) != 0;
				info.version = cursor.getFloat(4);
				// Each row opens a further connection for its source while this cursor is still
				// open.
				info.extra = AnswerRepository.loadSource(context, info.level);
			
				infoList.add(info);
				cursor.moveToNext();
			}
			cursor.close();
			DatabaseManager.closeDatabase(db);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return infoList;
	}

	@Override
	public void onDialogAction(int actionId) {
		// Only action 1 is handled: it closes the dialog and, when the host has no items, calls
		// the host activity's showMessage with null.
		if(actionId == 1) {
			dialog.dismiss();
			if((owner.host.items == null) || (owner.host.items.size() == 0))
				((NavigationHost)owner.host.ownerActivity).showMessage(null);
		}
		
	}

	/**
	 * Returns ItemEntry objects of type 101 for answers matching any non-empty term; with no terms
	 * it returns an empty list before opening the database. The source ids from SelectedSources go
	 * inside IN (...), so they must form a comma-separated list.
	 */
	public static ArrayList searchAnswers(Activity context, String dbName, String titleEntry, String questionEntry, String answerEntry) throws MessageException {
		ArrayList answerList = new ArrayList();
		
		String entityNos = SelectedSources.getSourceIds(context);
		String whereClause = "";
		boolean hasPredicate = false;
		// Double quotes are doubled so the search terms stay inside the quoted literals.
		if((titleEntry != null) && !(titleEntry.equals(""))) {
			whereClause += " a.Title LIKE \"%" + titleEntry.replace("\"", "\"\"") + "%\"";
			hasPredicate = true;
		}
		if((questionEntry != null) && !(questionEntry.equals(""))) {
			// With title abc and question x the clause becomes a.Title LIKE "%abc%" OR a.Question
			// LIKE "%x%"; hasPredicate decides whether an OR is needed.
			whereClause += (hasPredicate ? " OR " : "") + " a.Question LIKE \"%" + questionEntry.replace("\"", "\"\"") + "%\"";
			hasPredicate = true;
		}
		if((answerEntry != null) && !(answerEntry.equals(""))) {
			whereClause += (hasPredicate ? " OR " : "") + " a.Answer LIKE \"%" + answerEntry.replace("\"", "\"\"") + "%\"";
			hasPredicate = true;
		}
		
		if(!hasPredicate) {
			return answerList;
		}
		
		// The inner query keeps answers with a CRs row of Entity2 51 that match the terms; the
		// outer join keeps only those linked with Entity1 21 and Entity2 53 to a selected source,
		// and DISTINCT drops repeats from multiple links.
		String selectQuery = "SELECT DISTINCT a.ID,a.No,a.Title FROM (SELECT A.ID, A.No, A.Title FROM CRs as C JOIN Answers AS A ON C.EntityNo1 = A.No Where Entity2 = 51 AND (" + whereClause + ")) AS a JOIN CRs AS c ON a.No = c.EntityNo1 WHERE c.Entity1 = 21 AND c.Entity2 = 53 AND EntityNo2 IN (" + entityNos + ")";
		SQLiteDatabase db = DatabaseManager.openDatabase(context, dbName, SQLiteDatabase.OPEN_READONLY, Section.Answer);
		Cursor cursor = DatabaseManager.query(db, selectQuery);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			ItemEntry entry = new ItemEntry();
			entry.id = cursor.getInt(0);
			entry.number = cursor.getInt(1);
			entry.label = cursor.getString(2);
			entry.type = 101;
			answerList.add(entry);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		
		return answerList;
	}
}
