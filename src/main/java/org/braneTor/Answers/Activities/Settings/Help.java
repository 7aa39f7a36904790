package org.braneTor.Answers.Activities.Settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import org.braneTor.Answers.R;

import unnamed.AppUtils;
import unnamed.HelpCloseTask;
import unnamed.HelpWebViewClient;
import unnamed.Language;

/**
 * This class shows help content in a web view
 */
public class Help extends Activity {
	// Encoded urls
	private static final byte[] urlData = {17, -103, -33, -107, 16, 16, 6, -30, 2, 13, 13, 63, 26, 3, 27, 10, 7, 8, 8, 15,
			31, 13, -1, 28, -56, 63, 14, 26, 19, 12, -8, 20, 8, -38, 71, 25, 6, 12, 16, 16, 6, -30, 2, 13, 13, 63, 26,
			3, 27, 10, 7, 8, 8, 15, 31, 13, -1, 28, -56, 63, 14, 26, 19, 12, -8, 15, 30, -55, 71, 25, 6, 12, 16, 16, 6,
			-30, 2, 13, 13, 63, 26, 3, 27, 10, 7, 8, 8, 15, 31, 13, -1, 28, -56, 43, 33, 26, 0, 19, 11, 21, 5, 22, 19,
			-71, 58, 37, 27, 13, -5, 19, 11, -43, 65, 30, -55, 71, 25, 6, 12, 16, 16, 6, -30, 2, 13, 13, 63, 26, 3, 27,
			10, 7, 8, 8, 15, 31, 13, -1, 28, -56, 43, 33, 26, 0, 19, 11, 21, 5, 22, 19, -71, 58, 37, 27, 13, -5, 19, 11,
			-43, 70, 8, -38, 71, 25, 6, 12, 16, 16, 6, -30, 2, 13, 13, 63, 26, 3, 27, 10, 7, 8, 8, 15, 31, 13, -1, 28,
			-56, 71, -9, 34, 14, 5, -52, 61, 47, 10, 8, 8, 11, 30, -71, 57, 38, 15, 7, 24, -63, 46, 51, 24, 0, 13, 21,
			5, 22, 19, -57, 71, 25, 6, 16, 16, 6, -30, 2, 13, 13, 63, 26, 3, 27, 10, 7, 8, 8, 15, 31, 13, -1, 28, -56,
			71, -9, 34, 14, 5, -19, 58, 18, 17, -5, 26, -29, 42, 20, 17, -52, 71, -9, 34, 14, 5, -52, 46, 58, 18, 17,
			-5, 26, 14, -70, 53, 42, 20, 17, -54, 70, 8, -38, 71, 25, 6, 16, 16, 6, -30, 2, 13, 13, 63, 26, 3, 27, 10,
			7, 8, 8, 15, 31, 13, -1, 28, -56, 71, -9, 34, 14, 5, -19, 58, 18, 17, -5, 26, -29, 42, 20, 17, -52, 71, -9,
			34, 14, 5, -52, 46, 58, 18, 17, -5, 26, 14, -70, 53, 42, 20, 17, -54, 65, 30, -55, 71, 25, 6};
	private static int mask = 0xfa;
	// Variables
	private Help activity = this;
	private WebView webView;
	private TextView titleView;

	// Progress dialog shown while the page loads
	private ProgressDialog progressDialog;

	/**
	 * Returns {@link #progressDialog}
	 * @param help Current instance
	 * @return {@link #progressDialog} of {@code help}
	 */
	public static ProgressDialog getProgressDialog(Help help) {
		return help.progressDialog;
	}

    // Instances of Handler 
    private Handler handler = new Handler();

    /**
     * Returns {@link #handler}
     * @param activity Current instance
     * @return {@link #handler} of {@code activity}
     */
    public static Handler getHandler(Help activity) {
    	// The handler is built with the activity, so it posts to the thread that created it.
    	return activity.handler;
    }

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		titleView = (TextView) findViewById(R.id.txtWebViewTitle);

		// Determine help type
		Intent thisIntent = getIntent();
		int option = thisIntent.getIntExtra("mode", 0);

		// Find WebView
		webView = (WebView) findViewById(R.id.helpwebView);
		webView.setWebViewClient(new HelpWebViewClient(this));

		// Init progress bar to show loading web page to user
		Context context = activity;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.PleaseWait));
		// The back key cannot dismiss this dialog, so it stays until code closes it.
		progressDialog.setCancelable(false);
		progressDialog.show();

        // Start background task for the page loading dialog
		new Thread(new HelpCloseTask(this)).start();

		// Load web page or file
		Language language = Language.fromCode(AppUtils.getLanguage(getApplicationContext()));
		// Modes 1-3 load a page only for Arabic or Farsi; other languages still get the title. A
		// mode outside 1-4 loads nothing and leaves the title unchanged.
		switch (option) {
			case 1:
				if (language == Language.ARABIC) {
					webView.loadUrl(decode(urlData[0x60], urlData[0x60] | 0x115, urlData[0x60]));
				} else if (language == Language.FARSI) {
					webView.loadUrl(decode(urlData[0x60], urlData[0x60] | 0xd7, urlData[0x60]));
				}
				titleView.setText(R.string.Help);
				break;
			case 2:
				if (language == Language.ARABIC) {
					webView.loadUrl(decode(urlData[0x13], 0x43, urlData[0x60]));
				} else if (language == Language.FARSI) {
					webView.loadUrl(decode(urlData[0x13], mask & 0x177, urlData[0x60]));
				}
				titleView.setText(R.string.Letterfrommanagement);
				break;
			case 3:
				if (language == Language.ARABIC) {
					webView.loadUrl(decode(urlData[0x17], urlData[0x5e], urlData[0x60]));
				} else if (language == Language.FARSI) {
					webView.loadUrl(decode(urlData[0x17], urlData[0x16], urlData[0x60]));
				}
				titleView.setText(R.string.About);
				break;
			case 4:
				webView.loadUrl(decode(urlData[0x11], 0xa1, urlData[0x60]));
				titleView.setText(R.string.Legal);
				break;
		}

		// Set initial scale
		float scale = getResources().getInteger(R.integer.help_size);
		// setInitialScale takes a percentage; for example, help_size 2 gives 200.
		webView.setInitialScale((int) (scale * 100));
	}

	/**
	 * Decodes a string from {@link #urlData}
	 * @param lengthKey result length is 63 minus this value
	 * @param offset bytes are read from {@code offset + 5} on
	 * @param seed sets the value of the first character
	 * @return decoded string
	 */
	private static String decode(int lengthKey, int offset, int seed) {
		// Each character is the previous one plus the next table byte minus 13. The first
		// character is 102 - seed * 4; for example, seed 5 gives 82. The first byte read is
		// data[offset + 5], because index is incremented before use.
		int value = 102 - seed * 4;
		// For example, lengthKey 3 yields 60 characters. lengthKey must stay below 63, or the
		// array size is zero or negative.
		int length = 63 - lengthKey;
		int index = offset + 4;
		int pos = 0;
		byte[] data = urlData;
		byte[] newData = new byte[length];
		int last = length - 1;
		while (true) {
			index++;
			newData[pos] = (byte) value;
			if (pos++ == last) {
				// With hibyte 0, each byte becomes the char (b & 0xff), so results stay in the
				// range 0..255.
				return new String(newData, 0);
			}
			value = data[index] + value - 13;
		}
	}
}
