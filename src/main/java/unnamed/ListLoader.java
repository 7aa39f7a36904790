/*
 * Runnable that runs one search and reports it to a SearchResultsListener: onStart first, then
 * onResult with a success flag and the items. Titles and Contents modes pass the query to
 * AnswerRepository.searchAnswers, in the title slot or in the content and entity slots. Enteries
 * mode queries the local database for entries tied to the selected sources whose title contains
 * the query. A caught exception leaves ok false and items null, and onResult is still called.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class ListLoader implements Runnable
{
	private final String query;
	private final Activity activity;
	private final ListMode mode;
	private final SearchResultsListener callback;
	private final String title;
	
	public ListLoader(final SearchResultsListener callback,
					  final ListMode mode,
					  final String query,
					  final Activity activity,
					  String title)
	{
		this.callback = callback;
		this.mode = mode;
		this.query = query;
		this.activity = activity;
		this.title = title;
	}
	
	public void run()
	{
		// This stays false unless the chosen branch completes without throwing. Any mode not
		// handled below reports false with null items.
		boolean ok = false;
		if(callback != null)
			callback.onStart();
		ArrayList items = null;
		// Only the slots for the current mode get the query; the others go to the repository as
		// null.
		String titleQuery = null, entityQuery = null, contentQuery = null;
		switch(this.mode)
		{
			case Titles:
				titleQuery = this.query;
				break;
			case Contents:
				entityQuery = contentQuery = this.query;
				break;
			case Enteries:
				try
				{
					final String databasePath = DatabaseNames.getDatabaseName(this.activity, true, AppUtils.getLanguage(this.activity));
					final String entityNumbers = SelectedSources.getSourceIds(this.activity);
					ArrayList<ItemEntry> results = new ArrayList<ItemEntry>();
					// A null or empty query skips the database and reports success with an empty
					// list.
					if(this.query != null && !this.query.equals(""))
					{
						// the search text sits inside a double-quoted literal, so its quotes are doubled
						final String searchText = this.query.replace("\"", "\"\"");
						// The inner select keeps entries linked (Entity1 51 to Entity2 53) to any
						// of the selected source ids. The outer join keeps those that also have a
						// 51-to-51 link. DISTINCT removes the repeats that several links would
						// produce. entityNumbers is placed inside IN (...), so it must be a
						// comma-separated id list.
						final String sql = "SELECT DISTINCT e.ID, e.No, e.Title FROM (SELECT e.ID, e.No, e.Title FROM Entries AS e JOIN CRs AS c ON e.No = c.EntityNo1 WHERE c.Entity1 = 51 AND c.Entity2 = 53 AND EntityNo2 IN ("
								+ entityNumbers
								+ ")) as E JOIN CRs AS c ON e.No = c.EntityNo1 WHERE c.Entity1 = 51 AND c.Entity2 = 51 AND e.Title LIKE \"%"
								+ searchText + "%\"";
						final SQLiteDatabase database = DatabaseManager.openDatabase(this.activity, databasePath, 1, Section.Answer);
						final Cursor cursor = DatabaseManager.query(database, sql);
						// On an empty result, moveToFirst leaves isAfterLast true, so the loop
						// body never runs.
						cursor.moveToFirst();
						while(!cursor.isAfterLast())
						{
							final ItemEntry entry = new ItemEntry();
							entry.id = cursor.getInt(0);
							entry.number = cursor.getInt(1);
							entry.label = cursor.getString(2);
							entry.type = 100;
							results.add(entry);
							cursor.moveToNext();
						}
						cursor.close();
						DatabaseManager.closeDatabase(database);
					}
					items = results;
					ok = true;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		// Contents and Titles share this repository call; Enteries has already set items above.
		if(mode == ListMode.Contents || mode == ListMode.Titles)
		{
			try
			{
				items = AnswerRepository
						.searchAnswers(this.activity, this.title, titleQuery, contentQuery,
						  entityQuery);
				ok = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// After a caught failure, the listener still gets onResult with ok false.
		if(this.callback != null)
			this.callback.onResult(ok, items);
	}
}
