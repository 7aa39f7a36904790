package unnamed;

import java.util.ArrayList;

public final class SearchResultsListener implements ItemsCallback {
    final SearchFragment host;

    SearchResultsListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onStart() {
        host.setLoading(true);
    }

    @Override
    public final void onResult(boolean z, ArrayList<ResultItem> list) {
        // Only flagged results are posted to the host handler; otherwise loading stays on.
        if (z) {
            host.handler.post(new UpdateResultsTask(this, list));
        }
    }
}
