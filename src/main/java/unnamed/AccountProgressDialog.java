/*
 * Shows a progress dialog with a message, a status line and either a determinate bar, an endless
 * spinner or no bar. Settings are kept in fields and applied to views that show() inflates anew
 * each time, so they can be set before the dialog appears. actionHandler is installed as the base
 * dialog's listener and relays ACTION presses to actionListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;
import org.braneTor.Answers.R;

public final class AccountProgressDialog extends ActionDialog {
	public enum ProgressStyle { Bar, Infinite, None }
	
	private TextView labelView = null, messageLabel = null, statusView = null;
	private View contentView = null;
	private ProgressBar determinateBar = null, infiniteBar = null;
	private String messageText, status;
	private ProgressStyle style = ProgressStyle.None;
	private int messageGravity, statusGravity;
	public OnItemActionListener actionListener = null;
	private Hashtable<Integer, DialogButton> actionItems;
	private AccountProgressButtonListener actionHandler;
	/**
	 * Keeps the ids in insertion order and blocks duplicates; actionItems maps the same ids to
	 * their buttons.
	 */
	private ArrayList<Integer> actionIds;
	
	public AccountProgressDialog(final Settings_AccountAndSync activity) {
		super(activity);
		labelView = null; messageLabel = null; statusView = null;
		contentView = null;
		determinateBar = null; infiniteBar = null;
		actionListener = null;
		
		actionHandler = new AccountProgressButtonListener(this);
		
		// ActionDialog's listener field now holds the relay, which forwards ACTION presses with
		// the button id to actionListener.
		listener = actionHandler;
		
		actionIds = new ArrayList<Integer>();
		actionItems = new Hashtable<Integer, DialogButton>();
	}
	
	public interface OnItemActionListener {
		public abstract void onDialogAction(int actionId);
	}
	
	@Override
	public void setTitle(int id) {
		super.setTitle(id);
	}
	
	public void addAction(int id, String title) {
		// A repeated id is ignored and the first title is kept: addAction(3, "Retry") and then
		// addAction(3, "Again") adds one button.
		if(!actionIds.contains(id)) {
			DialogButton button = new DialogButton(id, DialogButton.ButtonAction.ACTION, title);
			addButton(button);
			actionIds.add(id);
			actionItems.put(id, button);
		}
	}
	
	public void setStyle(ProgressStyle style) {
		this.style = style;
		// Before show() both bars are null, so only the field changes; show() calls this again to
		// apply it.
		if(determinateBar != null && infiniteBar != null) {
			switch(style) {
			case Bar:
				determinateBar.setVisibility(View.VISIBLE);
				infiniteBar.setVisibility(View.GONE);
				break;
			case Infinite:
				determinateBar.setVisibility(View.GONE);
				infiniteBar.setVisibility(View.VISIBLE);
				break;
			case None:
				determinateBar.setVisibility(View.GONE);
				infiniteBar.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	@Override
	public void show() {
		// Inflated with no parent and rebuilt on every show(), replacing the previous view
		// references.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.dlg_progress, null, false);
		setAdditionalView(contentView);
		messageLabel = (TextView)contentView.findViewById(R.id.lbl_message);
		statusView = (TextView)contentView.findViewById(R.id.lbl_status);
		determinateBar = (ProgressBar)contentView.findViewById(R.id.progressBar);
		infiniteBar = (ProgressBar)contentView.findViewById(R.id.progressInfinite);
		
		if(messageLabel != null) {
			messageLabel.setGravity(messageGravity);
			messageLabel.setText(messageText);
		}
		
		if(statusView != null) {
			statusView.setGravity(statusGravity);
			statusView.setText(status);
		}
		
		setStyle(style);
		
		super.show();
	}
}
