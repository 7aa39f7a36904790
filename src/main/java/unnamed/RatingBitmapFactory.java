package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import org.braneTor.Answers.R;

public final class RatingBitmapFactory {

	/**
	 * Creates and returns rating display bitmap
	 *
	 * @param current Current rate
	 * @return rating bitmap
	 */
	public static Bitmap createRatingBitmap(Context c, float current) {
		// Both drawables must be bitmap drawables, or this cast throws.
		BitmapDrawable starFill = (BitmapDrawable) c.getResources().getDrawable(R.drawable.star_fill);
		BitmapDrawable starEmpty = (BitmapDrawable) c.getResources().getDrawable(R.drawable.star_empty);
		return drawRating(c, current, starFill.getBitmap(), starEmpty.getBitmap());
	}
	
	private static Bitmap drawRating(final Context c, float ratingValue, Bitmap starFill, Bitmap starEmpty) {
		final int rateStep = 0; // No rate step
		Bitmap ratingBitmap;
		Canvas canvas = null;
		// 5 stars: spaces + element
		ratingBitmap = Bitmap.createBitmap((starFill.getWidth() + rateStep) * 5, starFill.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(ratingBitmap);

		// adjust Density
		int density = c.getResources().getDisplayMetrics().densityDpi;
		ratingBitmap.setDensity(density);
		starEmpty.setDensity(density);
		starFill.setDensity(density);

		int integerValue = (int) ratingValue;
		// For example, a rating of 3.5 with 40 px stars gives 3 full stars and partValue 20.
		int partValue = (int) ((ratingValue - integerValue) * starFill.getWidth());
		// A partial star adds one empty slot, which the filled fraction is then drawn over.
		int totalEmptyElements = (5 - integerValue) + ((partValue > 0) ? 1 : 0); // Elements that must be drawn as empty

		int width = starFill.getWidth(), left;
		// Draw filled stars now (info is in starFill ).
		for (int i = 0; i < integerValue; i++) {
			left = i * (width + rateStep); // Fill from left
			canvas.drawBitmap(starFill, // Source
					new Rect(0, 0, starFill.getWidth(), starFill.getHeight()), // Clipping rect: source
					new Rect(left, 0, left + starFill.getWidth(), starFill.getHeight()), // Clipping rect: destination
					null); // Paint
		}

		// Draw empty stars now (info is in starEmpty)
		int emptyWLeft = (integerValue * (width + rateStep));
		// Empty stars start right after the last filled star.
		for (int i = 0; i < totalEmptyElements; i++) {
			left = emptyWLeft + (i * (width + rateStep)); // Fill from left
			canvas.drawBitmap(starEmpty, // Source
					new Rect(0, 0, starFill.getWidth(), starFill.getHeight()), // Clipping rect: source
					new Rect(left, 0, left + starFill.getWidth(), starFill.getHeight()), // Clipping rect: destination
					null); // Paint
		}

		// Check if we have additional piece of a filled star to draw
		if (partValue > 0) {
			left = starFill.getWidth() - partValue;
			canvas.drawBitmap(starFill, // Source
				new Rect(0, 0, partValue, starFill.getHeight()), // Clipping rect: source
				new Rect((emptyWLeft), 0, emptyWLeft + partValue, starFill.getHeight()), // Clipping rect: destination
				null); // Paint
		}
		return ratingBitmap;
	}
}
