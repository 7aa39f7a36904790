/*
 * Returns the view's over-scroll mode by forwarding to View.getOverScrollMode.
 */
package unnamed;

import android.view.View;

class OverScrollHelper {
    public static int getOverScrollMode(View view) {
        return view.getOverScrollMode();
    }
}
