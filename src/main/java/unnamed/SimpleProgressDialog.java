package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.braneTor.Answers.R;

/**
 * Provides buttons, progress bar for an action (progressBar) , and some simple extra features
 */
public final class SimpleProgressDialog extends SimpleActionDialog {


    /**
     * Progress dialog progress style
     */
    public enum ProgressStyle {
        /**
         * Bar indicating progress
         */
        Bar,
        /**
         * Endless animation.
         */
        Infinite,
        /**
         * No progress indicator
         */
        None;
    }

    /**
     * Extra label, Extra view
     */
    private TextView extraView = null;

    /**
     * Message label
     */
    private TextView messageLabel = null;

    /**
     * Status Lable
     */
    private TextView statusView = null;

    /**
     * Listener notified of action button taps
     */
    public AccountProgressDialog.OnItemActionListener onItemActionListener = null;

    /**
     * Ids of actions, prevents duplications
     */
    private ArrayList<Integer> actionIds = new ArrayList<>();

    /**
     * Layout of this dialog: views, progress bars
     */
    private View contentView = null;

    /**
     * Progess bar indicating progress
     */
    public ProgressBar bar = null;

    /**
     * Endless progress bar
     */
    private ProgressBar infiniteProgressBar = null;

    /**
     * Progress style
     */
    private ProgressStyle progressStyle = ProgressStyle.None;

    /**
     * Ids of actions and actions, prevents duplications.<br>
     * Hashtable&lt;int,DialogButton&gt;
     */
    private Hashtable<Integer, DialogButton> actions = new Hashtable<>();

    /**
     * ActionListener3
     */
    private SimpleProgressButtonListener actionListener = new SimpleProgressButtonListener(this);

    /**
     * Initializes a new instance of a SimpleProgressDialog
     *
     * @param c
     */
    public SimpleProgressDialog(Context c) {
        super(c); // Sets context
        // Button clicks go through SimpleProgressButtonListener, which forwards ACTION buttons to
        // onItemActionListener.
        listener = actionListener; // Only listening to button clicks
    }

    @Override
    public final void setTitle(int text) {
        super.setTitle(text);
    }

    /**
     * Set message
     *
     * @param text    text
     * @param gravity gravity
     */
    public final void setMessage(String text, int gravity) {
        // The values are stored so show() can apply them to the labels it inflates. Before show()
        // the label is null and only the stored values change.
        messageText = text;
        messageGravity = gravity;
        if (messageLabel != null) {
            messageLabel.setGravity(gravity);
            messageLabel.setText(text);
        }
    }

    /**
     * Pending text and gravity, applied to the labels each time show() inflates them.
     */
    private String messageText;
    private int messageGravity;
    private String statusText;
    private int statusGravity;

    /**
     * Adds button
     *
     * @param id   Id of action
     * @param text Caption
     */
    public final void addAction(int id, String text) {
        // Duplicate ids are ignored, so the first caption added for an id stays.
        if (!actionIds.contains(id)) {
            // Create
            final DialogButton pb8 = new DialogButton(id, DialogButton.ButtonAction.ACTION, text);
            addButton(pb8); // Add to buttons collection
            actionIds.add(id); // Add to ids collectrion
            actions.put(id, pb8); // Add id and button as key/val pair
        }
    }

    public final void removeCancelButton() {
        // Id 1 is the cancel action. It is dropped from actionIds only, so a later addAction(1,
        // ...) adds a new button and replaces the map entry.
        int id = 1;
        if (actionIds.contains(id) && actions.containsKey(id)) {
            actionIds.remove((Integer) id);
            super.removeButton(actions.get(id));
        }
    }

    /**
     * Sets progress style of progress indicator of dialog
     */
    public final void setProgressStyle(ProgressStyle s) {
        // The style is stored first so show() can reapply it. The bars exist only after show(), so
        // before that only the stored value changes.
        progressStyle = s;
        if (bar != null && infiniteProgressBar != null) {
            switch (s) {
            case Bar:
                bar.setVisibility(View.VISIBLE);
                infiniteProgressBar.setVisibility(View.GONE);
                break;
            case Infinite:
                bar.setVisibility(View.GONE);
                infiniteProgressBar.setVisibility(View.VISIBLE);
                break;
            case None:
                bar.setVisibility(View.GONE);
                infiniteProgressBar.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Draws the dialog
     */
    @Override
    public final void show() {
        // Prepare layout
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dlg_progress, null, false);
        // Set content view
        setAdditionalView(contentView);

        // Every show() inflates a fresh layout, so these references are looked up again each time.
        messageLabel = (TextView) contentView.findViewById(R.id.lbl_message);
        statusView = (TextView) contentView.findViewById(R.id.lbl_status);

        bar = (ProgressBar) contentView.findViewById(R.id.progressBar); // Horizontal
        infiniteProgressBar = (ProgressBar) contentView.findViewById(R.id.progressInfinite); // Infinite

        // Sets message and status
        setMessage(messageText, messageGravity);
        // Applies the stored status text and gravity to the new label.
        { // Apply status
            if (statusView != null) {
                statusView.setGravity(statusGravity);
                statusView.setText(statusText);
            }
        }
        // Reapplies the stored style now that both bars exist.
        setProgressStyle(progressStyle);


        // Called last so the parent window is built with the views already configured.
        super.show(); // Main/parent window building and showing
    }
}
