package unnamed;

import android.app.Activity;

import java.util.ArrayList;

final class LoadResultsTask implements Runnable {
	final TreeFragment owner;
	private final int requestType;
	/**
	 * The loaded rows, handed to the fragment on the UI thread by AdapterRefresher, so the list
	 * never sees its rows change before it is notified.
	 */
	ArrayList<ItemEntry> results = null;

	LoadResultsTask(TreeFragment owner, int requestType) {
		this.owner = owner;
		this.requestType = requestType;
	}

	@Override
	public final void run() {
		try {
			Activity activity = this.owner.hostActivity;
			int requestType = this.requestType;
			String databaseName = DatabaseNames.getDatabaseName(activity, true, AppUtils.getLanguage(activity));
			ArrayList rows;
			(rows = new ArrayList<>())
					.addAll(EntryQueries.queryEntries(
							activity, databaseName, requestType));
			rows.addAll(EntryQueries.queryAnswers(activity, databaseName,
					requestType));
			this.results = rows;
		} catch (Exception ex) {
			// On any failure results becomes null. The refresh below is still posted, so the adapter
			// always gets updated.
			this.results = null;
		}
		this.owner.handler.post(new AdapterRefresher(this));
	}
}
