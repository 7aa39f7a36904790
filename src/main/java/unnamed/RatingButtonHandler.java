/*
 * Handles the buttons of a rating dialog: it copies the bar's current value into the dialog, then
 * submits the rating or dismisses the dialog.
 */
package unnamed;

final class RatingButtonHandler implements ActionDialog.OnActionListener {
	private RatingDialog ratingDialog;

	RatingButtonHandler(RatingDialog ratingDialog) {
		super();
		this.ratingDialog = ratingDialog;
	}

	@Override
	public final void onAction(DialogButton b, DialogButton.ButtonAction action) {
		// The cast truncates the float, so 3.5 stars becomes 3. A value of 0 blocks submission,
		// and save or try again then does nothing.
		this.ratingDialog.rating = (int) this.ratingDialog.ratingBar
				.getRating();
		// 2 = save, 4 = try again, 1 = cancel
		if (((b.buttonId == 2) || (b.buttonId == 4))
				&& (this.ratingDialog.rating > 0))
			RatingDialog.submitRating(ratingDialog);
		else if (b.buttonId == 1)
			this.ratingDialog.dismiss();
	}
}
