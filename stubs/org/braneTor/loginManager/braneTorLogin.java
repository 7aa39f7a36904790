package org.braneTor.loginManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.braneTor.Answers.R;

import unnamed.BackClickListener2;
import unnamed.ForwardClickListener;
import unnamed.LoginWebChromeClient;
import unnamed.LoginWebViewClient;
import unnamed.RefreshStopClickListener;

/**
 * Stand-in for the braneTor sign-in service's login screen (the outside library
 * org.braneTor.loginManager, which is not available). It is a plain web page host: the app's own
 * login classes do the work. Started for result (request 2356) with the sign-in or sign-out page
 * URL as the intent data, it shows that page in a WebView with back, forward and refresh/stop
 * controls (BackClickListener2, ForwardClickListener, RefreshStopClickListener), progress and
 * title through LoginWebChromeClient, and LoginWebViewClient as the page client, which reads the
 * cookies of each finished page and sets the result: "token", "user_nick_name", "user_no" for a
 * signed-in account, token "-1" when the page left no cookies (signed out).
 *
 * The pages come from the server stand-in (its address is the app's server setting): its sign-in
 * page, on an account it knows, sets the cookies oauth_token (a token it accepts afterwards),
 * identity (the URL-encoded nick name) and no (the decimal user number) and lands on a URL that
 * contains "/ok", which closes this screen; its sign-out page expires those cookies and lands on
 * "/ok" too.
 */
public class braneTorLogin extends Activity {
	private WebView webView;
	private ImageButton refreshButton;
	private ProgressBar progressView;
	/** true while no page is loading: the refresh control then reloads instead of stopping. */
	private boolean stopped = true;
	private boolean loggedIn = false;

	public static WebView getWebView(braneTorLogin login) {
		return login.webView;
	}

	public static ImageView getRefreshButton(braneTorLogin login) {
		return login.refreshButton;
	}

	public static View getProgressView(braneTorLogin login) {
		return login.progressView;
	}

	public static boolean isStopped(braneTorLogin login) {
		return login.stopped;
	}

	/** The page clients pass false when a page starts and true when it has finished. */
	public static void setLoading(braneTorLogin login, boolean stopped) {
		login.stopped = stopped;
	}

	public static void setLoggedIn(braneTorLogin login, boolean loggedIn) {
		login.loggedIn = loggedIn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		ImageButton back = new ImageButton(this);
		back.setImageResource(android.R.drawable.ic_media_previous);
		back.setOnClickListener(new BackClickListener2(this));
		ImageButton forward = new ImageButton(this);
		forward.setImageResource(android.R.drawable.ic_media_next);
		forward.setOnClickListener(new ForwardClickListener(this));
		refreshButton = new ImageButton(this);
		refreshButton.setImageResource(R.drawable.temp_refresh);
		refreshButton.setOnClickListener(new RefreshStopClickListener(this));
		progressView = new ProgressBar(this);
		progressView.setIndeterminate(true);
		progressView.setVisibility(View.GONE);
		bar.addView(back);
		bar.addView(forward);
		bar.addView(refreshButton);
		bar.addView(progressView);
		root.addView(bar);
		// Makes CookieSyncManager.getInstance() legal for the client (building a WebView does so
		// on a device, but not under every host).
		CookieSyncManager.createInstance(this);
		webView = new WebView(this);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		webView.setWebViewClient(new LoginWebViewClient(this));
		webView.setWebChromeClient(new LoginWebChromeClient(this));
		webView.loadUrl(getIntent().getDataString());
	}
}
