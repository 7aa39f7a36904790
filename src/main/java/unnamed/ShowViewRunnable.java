/*
 * When run, makes the owning search fragment's loading bar visible; it keeps no other state.
 */
package unnamed;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    private SearchFragment owner;

    ShowViewRunnable(SearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        this.owner.loadingBar.setVisibility(View.VISIBLE);
    }
}
