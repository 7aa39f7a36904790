/*
 * Main settings menu: onCreate applies a typeface to the window, and each click method opens
 * another screen or a share chooser. The general settings screen is started for a result. When
 * that result asks for a rebuild, this activity forwards it to its own caller and runs onCreate
 * again. Help is a single activity opened in different modes chosen by an integer extra.
 */
package org.braneTor.Answers.Activities.Settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.braneTor.Answers.R;

import unnamed.AppUtils;
import unnamed.Language;
import unnamed.ClassLookup;

public class Settings_MainPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(org.braneTor.Answers.R.layout.act_settings_main_page);
		// Kept as the Context for the click methods, so they depend on onCreate having run first.
		activity = this;
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		AssetManager am = activity.getAssets();
		Object tf;
		try {
			tf = ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, am);
		} catch (Throwable e) {	throw rethrow(e.getCause());	}
		try {
			ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class).invoke(null, vg, tf);
		} catch (Throwable e) {	throw rethrow(e.getCause());	}
	}

	private final int mode = 1;
	private Settings_MainPage activity;
	private int state = 0;

	public void onDataClicked(View view) {
		Intent intent = new Intent(activity, Settings_Data.class);
		startActivity(intent);
	}

	public void onGeneralClicked(View view) {
		Intent intent = new Intent(activity, Settings_general.class);
		// Request code 1 is the one matched in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// A screen closed without a result intent is ignored.
			if (data == null) return;
			if (data.getBooleanExtra("SETTINGS_RECREATE_NEEDED", false) == true) {
				// Forwards the result code and intent so that this activity's caller also learns a
				// rebuild is needed, then calls onCreate directly to reload the layout and
				// typeface without restarting the activity.
				this.setResult(resultCode, data);
				onCreate(null);
			}
		}
	}

	public void onAcountsAndSync(View view) {
		Intent intent = new Intent(activity, Settings_AccountAndSync.class);
		startActivity(intent);
	}

	/**
	 * The Help modes used here are 1 from onHelp, 2 from onLetterFromManagement, 3 from onAbout
	 * and 4 from onLegalClicked.
	 */
	public void onHelp(View view) {
		Intent intent = new Intent(this, Help.class);
		intent.putExtra("mode", 1);
		startActivity(intent);
	}

	public void onTellAFriend(View view) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.braneTorAnswerUrl));
		Language language = Language.fromCode(AppUtils.getLanguage(activity));
		// Share text is added only for the two languages checked; for any other language the
		// chooser opens with the subject alone.
		if (language == Language.FARSI) sendIntent.putExtra(Intent.EXTRA_TEXT, decodeText(encodedBytes[5]-1, encodedBytes[5]-1, encodedBytes[5]-1));
		else if (language == Language.ARABIC) sendIntent.putExtra(Intent.EXTRA_TEXT, decodeText(encodedBytes[5]-1, encodedBytes[5], encodedBytes[5]-1));
		startActivity(Intent.createChooser(sendIntent, getString(R.string.Share)));
	}

	public void onLetterFromManagement(View view) {
		Intent intent = new Intent(this, Help.class);
		intent.putExtra("mode", 2);
		startActivity(intent);
	}

	public void onAbout(View view) {
		Intent intent = new Intent(this, Help.class);
		intent.putExtra("mode", 3);
		startActivity(intent);
	}

	public void onDataProvider(View view) {
		Intent intent = new Intent(this, DataProvider.class);
		startActivity(intent);
	}

	public void onLegalClicked(View view) {
		Intent intent = new Intent(this, Help.class);
		intent.putExtra("mode", 4);
		startActivity(intent);
	}

	/**
	 * Input for decodeText, which reads it from an offset chosen by its second argument.
	 */
	private static final byte[] encodedBytes = new byte[] {
		122,  12,  27, 110,  13,   1,  -3, -53, -10,   1, 59,  11,
	    -10,   2,  -7, -50,  66,   4, -10, -55,  51,  18, -66, 19,
		 48,   1,   4, -67,  59, -21,  22,   2,  -7, -51, 21, 46,
		  6,   5, -17,  14,   2,  13,   1,  -3, -53, -10,  1, 59,
		 11, -10,   2,  -7, -50,  66,   4, -10, -55,  56, -4,-49,
		 19,  48,   1,   4, -67,  59, -21,  22,   2,  -7, -51,
		 21,  46,   6,   5, -17,  14,   2
	};

	// Builds a string from encodedBytes, each byte being the delta to the previous character.
	private static String decodeText(int countA, int countB, int decodeCount) {
		byte[] valueByte = encodedBytes;
		int aSta = 104;
		int bSta = 41;
		// The output length grows by three per decodeCount: 0 gives 38 bytes and 1 gives 41.
		int decodedSize = 38 + decodeCount * 3;
		byte decoded[] = new byte[decodedSize];
		int decodedIndex = 0;
		// The first character comes from countA, and the starting index into encodedBytes comes
		// from countB: countB 0 starts at index 41 and countB 1 at index 4.
		int firstByte = aSta - 3 * countA;
		int secondByte = bSta - 37 * countB;
		decoded[decodedIndex++] = (byte) firstByte;
		do {
			// Each stored byte minus one is added to the running value, which is narrowed to a
			// byte as it is stored.
			firstByte += (int) valueByte[secondByte++] - 1;
			decoded[decodedIndex++] = (byte) firstByte;
		} while (decodedIndex != decodedSize);
		// The String(byte[], int) constructor uses its second argument as the high byte, so each
		// byte becomes a char from 0 to 255.
		return new String(decoded, 0);
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
