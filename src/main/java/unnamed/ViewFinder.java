package unnamed;

import android.view.View;

/** Finds a view by id in whatever holds the views (a fragment's view, an activity). */
public interface ViewFinder {
    View findViewById(int id);
}
