/*
 * Applies a finished result list to the search fragment: it swaps the list in, notifies the
 * adapter, writes either a no-result message or a formatted count, then ends the loading state.
 * The count text comes from a static method found by reflection, given the size and the app
 * language.
 */
package unnamed;

import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.R;

final class UpdateResultsTask implements Runnable {
    private SearchResultsListener owner;

    private final ArrayList results;

    UpdateResultsTask(SearchResultsListener searchResultsListener, ArrayList arrayList) {
        this.owner = searchResultsListener;
        this.results = arrayList;
    }

    @Override
    public final void run() {
        try {
            owner.host.results = results;
            owner.host.resultAdapter.notifyDataSetChanged();
            int size;
            // The size is read from the list just assigned, so an empty list, for example zero
            // entries, shows the no-result string rather than a count.
            if ((size = owner.host.results.size()) == 0) {
                owner.host.resultCountView.setText(owner.host.hostActivity.getString(R.string.NoResultFound));
            } else {
                TextView view = owner.host.resultCountView;
                BaseFragment fragment = owner.host;
                Object[] formatArgs = new Object[1];
                int language = AppUtils.getLanguage(owner.host.hostActivity);
                Object formatted;
                try {
                    // The method gets (size, language) in that order, and invoke receives null as
                    // its target because the method is static.
                    Object[] args = new Object[2];
                    args[1] = language;
                    args[0] = size;
                    formatted = ClassLookup.find("\u203f").getMethod("\u02cb", int.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                formatArgs[0] = formatted;
                view.setText(fragment.activity.getString(R.string.ResultCount, formatArgs));
            }
            // Loading ends on both branches, only after the text has been set.
            owner.host.updateLoading(false);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
