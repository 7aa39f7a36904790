/*
 * Dialog that tells the user to log in, offering cancel and login buttons whose presses
 * LoginDialogButtonListener receives.
 */
package unnamed;

import android.content.Context;

import org.braneTor.Answers.R;

public final class LoginRequiredDialog extends SimpleActionDialog {
	
	/**
	 * Ids 10 and 11 distinguish the cancel and login buttons for the button listener.
	 */
	private int cancelId = 10;
	private int loginId = 11;
	/**
	 * Receives the confirm or cancel outcome; set by the constructor.
	 */
	Callback callback = null;
	private LoginDialogButtonListener actionHandler = new LoginDialogButtonListener(this);

	public LoginRequiredDialog(Context context, Callback callback) {
		super(context);
		this.callback = callback;
	}
	
	@Override
	public void show() {
		// The message is stored in the base field and, if the view already exists, written to it
		// directly.
		CharSequence message = context.getString(R.string.youNeedToAuthenticateToDoThisAction);
		super.message = message.toString();
		if(messageView != null)
			messageView.setText(message);
		setTitle(R.string.dearUser);
		
		DialogButton cancel = new DialogButton(getContext(), cancelId, DialogButton.ButtonAction.CANCEL, R.string.cancel);
		DialogButton login = new DialogButton(getContext(), loginId, DialogButton.ButtonAction.ACTION, R.string.login);
		addButton(cancel);
		addButton(login);
		
		// The listener must be set before super.show so button presses reach actionHandler.
		listener = actionHandler;
		super.show();
	}

	public static interface Callback {
		public void onConfirm();
		public void onCancel();
	}
}
