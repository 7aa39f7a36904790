/*
 * Web view client for the Help activity. When a page finishes loading, it posts a HelpDismissTask
 * on the activity's handler. It sends each link the view would follow to an external ACTION_VIEW
 * intent instead of loading the link in place.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.braneTor.Answers.Activities.Settings.Help;

public final class HelpWebViewClient extends WebViewClient
{
	Help helpActivity;
	public HelpWebViewClient(Help activity)
	{
		super();
		helpActivity = activity;
	}
	@Override
	public void onPageFinished(final WebView view, final String url)
	{
		Help.getHandler(this.helpActivity).post(new HelpDismissTask(this));
		super.onPageFinished(view, url);
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url)
	{
		final Intent i = new Intent("android.intent.action.VIEW");
		i.setData(Uri.parse(url));
		this.helpActivity.startActivity(i);
		// Returning true stops the WebView from loading the URL itself.
		return true;
	}
}
