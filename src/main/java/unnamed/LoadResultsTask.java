package unnamed;

import android.app.Activity;

import java.util.ArrayList;

final class LoadResultsTask implements Runnable {
	final TreeFragment owner;
	private final int requestType;

	LoadResultsTask(TreeFragment owner, int requestType) {
		this.owner = owner;
		this.requestType = requestType;
	}

	@Override
	public final void run() {
		try {
			TreeFragment fragment = owner;
			Activity activity = this.owner.activity7;
			int requestType = this.requestType;
			String databaseName = AppUtils.getDatabaseName(activity, true);
			ArrayList sources;
			(sources = new ArrayList<>())
					.addAll(EntryQueries.queryEntries(
							activity, databaseName, requestType));
			sources.addAll(EntryQueries.queryAnswers(activity, databaseName,
					requestType));
			fragment.items = sources;
		} catch (Exception ex) {
			// On any failure items becomes null. The refresh below is still posted, so the adapter
			// always gets updated.
			this.owner.items = null;
		}
		this.owner.handler.post(new AdapterRefresher(this));
	}
}
