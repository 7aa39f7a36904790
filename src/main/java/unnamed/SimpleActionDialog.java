/*
 * An ActionDialog with accent color 0, so its dividers and top border are drawn transparent.
 */
package unnamed;

import android.content.Context;

public class SimpleActionDialog extends ActionDialog {

    public SimpleActionDialog(Context context) {

        super(context);
        accentColor = 0;

    }

}
