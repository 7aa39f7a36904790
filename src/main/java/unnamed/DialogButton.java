/*
 * Holds the data for one ActionDialog button: an id for callers, an action that decides whether a
 * press cancels, dismisses or only reports, and a label. The second constructor reads the label
 * from a string resource.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

public final class DialogButton {

    public enum ButtonAction {
        ACTION, CANCEL, DISMISS
    }

    public int buttonId = 0;
    public ButtonAction action = ButtonAction.ACTION;
    public String text = "";
    boolean attached = false;
    /**
     * Set by layoutButtons; null until the dialog lays out its buttons.
     */
    Button view = null;

    public DialogButton(int id, ButtonAction act, String respectiveText) {

        this.buttonId = id;
        this.action = act;
        this.text = respectiveText;

    }

    public DialogButton(Context context, int id, ButtonAction act, int respectiveTextId) {

        String text = context.getString(respectiveTextId);
        this.buttonId = id;
        this.action = act;
        this.text = text;

    }
}
