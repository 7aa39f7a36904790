package unnamed;

import java.util.ArrayList;

public final class SearchResultsListener implements ItemsCallback {
    final SearchFragment host;

    SearchResultsListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onStart() {
        host.updateLoading(true);
    }

    @Override
    public final void onResult(boolean success, ArrayList<ItemEntry> list) {
        // Only successful results are posted to the host handler; otherwise loading just ends.
        if (success) {
            host.handler.post(new UpdateResultsTask(this, list));
        } else {
            host.updateLoading(false);
        }
    }
}
