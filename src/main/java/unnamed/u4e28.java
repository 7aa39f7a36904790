package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Builds the home screen, reached by name as "\u4e28" (see ClassLookup): MainActivity creates it
 * with itself and hands it the navigator that opens Home.
 */
public final class u4e28 {
    private final Context context;

    public u4e28(Context context) {
        this.context = context;
    }

    /** Opens Home through the navigator; the start screen then leaves the back stack. */
    public void ˋ(HomeNavigation.Navigator navigator) {
        navigator.navigateHome();
        if (context instanceof Activity)
            ((Activity) context).finish();
    }
}
