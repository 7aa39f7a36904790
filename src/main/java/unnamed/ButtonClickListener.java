/*
 * Shared click handler for ActionDialog buttons: reads the DialogButton from the view's tag,
 * closes the dialog for CANCEL or DISMISS, then reports to the dialog's listener.
 */
package unnamed;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    private ActionDialog dialog;

    ButtonClickListener(ActionDialog dialog) {

        this.dialog = dialog;

    }

    @Override
    public final void onClick(View view) {

        DialogButton button = (DialogButton) view.getTag();
        switch (button.action) {
            case CANCEL:
                // cancelDialog rather than cancel, so the listener hears this press only once.
                dialog.cancelDialog();
                break;
            case DISMISS:
                dialog.dismiss();
                break;
        }

        if (this.dialog.listener != null)
            this.dialog.listener.onAction(button, button.action);

    }

}
