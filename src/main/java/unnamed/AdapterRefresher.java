package unnamed;

final class AdapterRefresher implements Runnable {
	/**
	 * LoadResultsTask that owns this AdapterRefresher
	 */
	private LoadResultsTask owner;

	/**
	 * Initializes a new instance of AdapterRefresher
	 * 
	 * @param owner
	 *            LoadResultsTask that owns this AdapterRefresher
	 */
	AdapterRefresher(LoadResultsTask owner) {
		this.owner = owner;
	}

	/**
	 * Notifies the owner (TreeFragment) that we are done
	 */
	@Override
	public final void run() {
		owner.owner.items = owner.results;
		// With no items, only the loading indicator is hidden and the adapter is not notified.
		if (owner.owner.items == null) {
			owner.owner.hideLoading();
			return;
		}
		owner.owner.adapter.notifyDataSetChanged(); // Notify view that we are done
	}

}
