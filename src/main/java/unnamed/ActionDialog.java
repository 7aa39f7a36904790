/*
 * Builds a custom dialog from the fdlg_base layout each time show() runs. It fills the title,
 * message, button row and optional extra view from fields that callers set beforehand. addButton
 * and removeButton rebuild the row through layoutButtons, which has an effect only once show() has
 * found the row. Every button view carries its DialogButton as tag and shares one
 * ButtonClickListener. cancel() reports CANCEL with a null button before closing; cancelDialog
 * closes without reporting.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.R;

public class ActionDialog extends Dialog {

    /**
     * Gets each button press with that button and its action, and a CANCEL with a null button when
     * cancel() runs.
     */
    public interface OnActionListener {
        void onAction(DialogButton button, DialogButton.ButtonAction action);
    }

    private ArrayList<DialogButton> buttons = null;
    private String titleText = "";

    /**
     * Read only by show(), so a change made after showing appears on the next show().
     */
    public String message = "";

    public Context context = null;
    /**
     * These view references are null until show() runs. They are looked up again on each show,
     * since setContentView builds new views.
     */
    public TextView titleView = null;
    public TextView messageView = null;
    public View titleContainer = null;
    private View customView = null;

    LinearLayout buttonsLayout = null;
    private LinearLayout additionalLayout = null;
    private boolean autoDismiss = false;
    private boolean touchOutside = false;

    /**
     * Visibility flags read only in show(); false hides the part with GONE, so it takes no space.
     */
    public boolean titleVisible = true;
    private boolean messageVisible = true;
    public boolean buttonsVisible = true;

    public OnActionListener listener = null;

    private int bodyBackground = R.drawable.fdlg_body_bkg;
    private int leftButtonBackground = R.drawable.fdlg_left_button;
    private int rightButtonBackground = R.drawable.fdlg_right_button;
    private int middleButtonBackground = R.drawable.fdlg_middle_button;
    private int singleButtonBackground = R.drawable.fdlg_single_button;

    private int buttonTextColor = R.drawable.fdlg_button_text_color;

    /**
     * Holds a color resource id until the constructor replaces it with the resolved color value.
     * show() and layoutButtons use that value for the top border and the dividers.
     */
    public int accentColor = R.color.fdlg_lightBlue;

    private ButtonClickListener buttonClickListener = new ButtonClickListener(this);

    public ActionDialog(Context context) {

        super(context);
        this.context = context;
        // Must run before setContentView, which show() calls each time; Android throws if a
        // window feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.accentColor = this.context.getResources().getColor(this.accentColor);

    }

    @Override
    public void show() {

        // A transparent window background lets the body drawable's own shape show instead of the
        // default window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.fdlg_base);

        Display display = getWindow().getWindowManager().getDefaultDisplay();

        int paddingDp = 30;
        // Window width is the display width minus 30dp on each side; on a 1080px display at
        // density 3, padding is 90px and width is 900px.
        int padding = (int) CommentsLoadCallback.dpToPx(context, (float) paddingDp);
        getWindow().setLayout(display.getWidth() - padding * 2, LayoutParams.WRAP_CONTENT);

        findViewById(R.id.parnet).setBackgroundResource(this.bodyBackground);
        findViewById(R.id.btnTopBorder).setBackgroundColor(this.accentColor);

        this.messageView = (TextView) findViewById(R.id.message);
        this.titleView = (TextView) findViewById(R.id.title);

        this.buttonsLayout = (LinearLayout) findViewById(R.id.buttons);
        this.additionalLayout = (LinearLayout) findViewById(R.id.additional);

        this.titleContainer = findViewById(R.id.title_container);

        // Buttons

        layoutButtons();

        // Message

        CharSequence m = this.message;
        this.message = m.toString();

        if (this.messageView != null) this.messageView.setText(m);

        // Settings

        this.setTitle(this.titleText);

        this.titleVisible = this.titleVisible;
        if (this. titleContainer != null) this.titleContainer.setVisibility(this.titleVisible ? View.VISIBLE : View.GONE);

        this.messageVisible = this.messageVisible;
        if (this.messageView != null) this.messageView.setVisibility(this.messageVisible ? View.VISIBLE : View.GONE);
        if (this.buttonsLayout != null) this.buttonsLayout.setVisibility(this.buttonsVisible ? View.VISIBLE : View.GONE);

        // Additional

        setAdditionalView(this.customView);

        super.show();

    }

    /**
     * Rebuilds the whole row by clearing old children and adding an equal-width Button (width 0,
     * weight 1) per entry, with a 1dp accent divider between neighbours. A lone button gets the
     * single background; otherwise the first is left, the last right and the rest middle, so three
     * give left, divider, middle, divider, right. Returns at once before show() or before any
     * button exists.
     */
    private void layoutButtons() {

        if(buttonsLayout == null || buttons == null) {
            return;
        }

        int count = buttons.size();
        boolean single = false;
        if(count == 1) {
            single = true;
        }

        if(buttonsLayout.getChildCount() > 0) {
            buttonsLayout.removeAllViews();
        }

        int index = 1;
        for(DialogButton button : buttons) {

            Button buttonView = new Button(context);
            final int btnPadding = (int) context.getResources().getDimension(R.dimen.fd_buttonPadding);
            buttonView.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
            buttonView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            // ButtonClickListener reads this tag to know which DialogButton was pressed.
            buttonView.setTag(button);
            buttonView.setText(button.text);
            buttonView.setOnClickListener(this.buttonClickListener);

            // text color
            buttonView.setTextColor(context.getResources().getColorStateList(buttonTextColor));

            buttonsLayout.addView(buttonView);
            button.view = buttonView;

            // background
            int backgroundRes;
            if(single)
                backgroundRes = this.singleButtonBackground;
            else
                backgroundRes = index == 1 ? this.leftButtonBackground : index < count ? this.middleButtonBackground : this.rightButtonBackground;

            buttonView.setBackgroundResource(backgroundRes);

            // divider
            if(!single && index < count) {
                final View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams((int)CommentsLoadCallback.dpToPx(context,1.0f), LayoutParams.MATCH_PARENT));
                divider.setBackgroundColor(this.accentColor);
                buttonsLayout.addView(divider);
            }

            index++;

        }

    }

    /**
     * A null view is ignored and the previous one kept. The view is stored first so show() can
     * attach it later; it is added only when not already the first child, and then replaces every
     * other child.
     */
    public final void setAdditionalView(View customView) {

        if(customView == null) return;
        this.customView = customView;
        if(additionalLayout == null) return;

        boolean viewIsAttached = false;

        if (additionalLayout.getChildCount() > 0) {
            if (additionalLayout.getChildAt(0) == customView) {
                viewIsAttached = true;
            }
        }

        if(!viewIsAttached) {

            this.additionalLayout.removeAllViews();
            this.additionalLayout.addView(customView);
            this.additionalLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * The listener hears CANCEL with a null button before the dialog closes; exceptions from the
     * listener and from super.cancel() are swallowed, so neither stops the other.
     */
    @Override
    public void cancel() {

        if(listener != null) {
            try {
                listener.onAction(null, DialogButton.ButtonAction.CANCEL);
            }
            catch (Exception ignored) {
            }
        }
        try {
            super.cancel();
        }
        catch (Exception ignored) {
        }

    }

    /**
     * Closes without telling the listener; ButtonClickListener uses it and reports the press
     * itself, so the listener is called once.
     */
    public final void cancelDialog() {

        super.cancel();

    }

    /**
     * Accepts a button only while at most three are held, so a fifth is dropped without notice.
     */
    public final void addButton(DialogButton button) {

        if(buttons == null) {
            buttons = new ArrayList<>();
        }

        if(buttons.size() <= 3) {

            buttons.add(button);
            button.attached = false;
            this.layoutButtons();

        }

    }

    /**
     * Has an effect only after layoutButtons has created the button's view.
     */
    public final void enableButton(DialogButton button) {

        if(button.view != null) button.view.setEnabled(true);

    }

    public final void removeButton(DialogButton button) {

        if(buttons == null || buttons.size() == 0) {
            return;
        }

        if(buttons.contains(button)) {
            buttons.remove(button);
            this.layoutButtons();
        }

    }

    @Override
    public void setTitle(int text) {

        setTitle(context.getString(text));

    }

    /**
     * Stores the text for show() to apply; a null text throws at toString.
     */
    @Override
    public void setTitle(CharSequence text) {

        this.titleText = text.toString();
        if(titleView == null) return;
        titleView.setText(text);

    }

}
