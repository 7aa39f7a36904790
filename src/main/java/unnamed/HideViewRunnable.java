package unnamed;

import android.view.View;

final class HideViewRunnable implements Runnable {

    private SearchFragment fragment;

    HideViewRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // GONE, so the bar also gives up its layout space; must run on the UI thread.
        this.fragment.loadingBar.setVisibility(View.GONE);
    }

}
