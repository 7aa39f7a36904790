/*
 * Loads the favorite list for the current language off the UI thread into the owning fragment's
 * items field. Back on the UI thread, it then tells the fragment's adapter to redraw.
 */
package unnamed;

import android.os.AsyncTask;

final class FavoritesLoadTask extends AsyncTask<Void, Void, Void> {
	private FavoritesFragment owner;

	FavoritesLoadTask(FavoritesFragment fragment) {
		this.owner = fragment;
	}

    @Override
    protected final Void doInBackground(Void... params) {
        return fetchItems();
    }

    private Void fetchItems() {
        try {
            // Any failure sets items to null rather than leaving the old list, so the adapter then
            // sees a null list.
            owner.items = FavoritesSync.getFavoriteList(owner.hostActivity, AppUtils.getLanguage(owner.hostActivity));
        } catch (Exception e) {
            owner.items = null;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Runs on the UI thread after doInBackground, so the adapter sees the new items.
        owner.adapter.notifyDataSetChanged();
        super.onPostExecute(result);
    }
}
