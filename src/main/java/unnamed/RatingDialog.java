/*
 * A rating dialog for one item: the constructor inflates the rating bar and progress view, adds
 * the buttons and picks the message from the given rating. Button presses go to a
 * RatingButtonHandler set as the listener. It copies the bar value into rating and calls
 * submitRating, which passes the item id, type, rating and rateCallback to a RateSubmitter.
 * showConfirmDialog opens the login-required prompt, whose listener either starts login or
 * dismisses this dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.progressCycle.progressCycle;

public final class RatingDialog extends SimpleActionDialog {
	/**
	 * Holds an optional RateClickListener; the no-argument constructor leaves it null.
	 */
	public final static class RatingCallback {
		public RateClickListener listener;

		public RatingCallback(RateClickListener listener) {
			this.listener = listener;
		}

		public RatingCallback() {
		}
	}

	public RatingCallback callback = null;
	public int itemId;
	public int itemType;
	public int rating;
	public DialogButton saveButton, cancelButton, tryAgainButton;
	/**
	 * These ids must match the numbers RatingButtonHandler tests for: 1 for cancel, 2 for save and
	 * 4 for try again.
	 */
	private int cancelCode = 1, saveCode = 2, rateCode = 3, tryAgainCode = 4;
	public RatingBar ratingBar = null;
	public progressCycle progressView = null;
	private boolean dismissed = false;
	public Context context2 = null;
	/**
	 * Field initializers run before the constructor body, so this handler and rateCallback already
	 * exist when the constructor assigns listener.
	 */
	private RatingButtonHandler buttonListener = new RatingButtonHandler(this);

	public RateViewState.ControllerHolderByView rateCallback = new RateViewState.ControllerHolderByView(
			this);

	public RatingDialog(Context context, int itemId, int itemType, int rating,
			RatingCallback cb) {
		super(context);

		context2 = context;
		this.callback = cb;
		this.itemId = itemId;
		this.itemType = itemType;
		this.rating = rating;
		// From here on, every button press is routed to the handler.
		this.listener = buttonListener;
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_rate,
				null, false);
		ratingBar = (RatingBar) view.findViewById(R.id.rateBar);
		progressView = (progressCycle) view.findViewById(R.id.updateProgress);
		setAdditionalView(view);

		saveButton = new DialogButton(saveCode, DialogButton.ButtonAction.ACTION,
				context.getString(R.string.save));

		tryAgainButton = new DialogButton(tryAgainCode, DialogButton.ButtonAction.ACTION,
				context.getString(R.string.TryAgain));

		cancelButton = new DialogButton(cancelCode, DialogButton.ButtonAction.ACTION,
				context.getString(R.string.cancel));

		// The cancel button is always present; the save button is added only when there is no
		// earlier rating.
		addButton(cancelButton);

		// Example: rating 0 adds save and asks for a rating. Rating 4 shows four stars, locks the
		// bar and shows the already-rated message, with only cancel available.
		if (rating <= 0) {
			addButton(saveButton);
			CharSequence s = context.getString(R.string.dlgSetRateMessage);
			message = s.toString();
			// The message is stored in any case, and the view text is set only when messageView
			// already exists.
			if (messageView != null)
				messageView.setText(s);
		} else {
			ratingBar.setRating(rating);
			ratingBar.setEnabled(false);
			CharSequence s = context.getString(R.string.dlgSetRateMessage_youRatedBefore);
			message = s.toString();
			if (messageView != null)
				messageView.setText(s);
		}

		setTitle(R.string.dlgSetRateTitle);
	}

	static void submitRating(RatingDialog ratingDialog) {
		Context context = ratingDialog.getContext();
		int itemId = ratingDialog.itemId;
		int itemType = ratingDialog.itemType;
		int rating = ratingDialog.rating;
		RateViewState.ControllerHolderByView rateCallback = ratingDialog.rateCallback;
		new RateSubmitter(context).submit(itemId, itemType,
				rateCallback, rating);
	}

	public static void showConfirmDialog(RatingDialog ratingDialog2) {
		new LoginRequiredDialog(ratingDialog2.context2,
				new ConfirmDialogListener(ratingDialog2)).show();
	}
}
