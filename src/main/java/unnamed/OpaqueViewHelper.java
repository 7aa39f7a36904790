/*
 * Forwards to View.isOpaque for the given view.
 */
package unnamed;

import android.view.View;

class OpaqueViewHelper {
    public static boolean isOpaque(View view) {
        return view.isOpaque();
    }
}
