/*
 * WebView client for the login activity. At each page start it puts the screen into its loading
 * look: the progress view fades in and becomes visible, the refresh button shows the stop icon,
 * and the activity title becomes the starting URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.braneTor.Answers.R;
import org.braneTor.loginManager.braneTorLogin;

public final class LoginPageStartClient extends WebViewClient {
    private braneTorLogin login;

    public LoginPageStartClient(braneTorLogin login) {
        this.login = login;
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap fav) {
        braneTorLogin.setLoading(login, false);
        Animation anim = AnimationUtils.loadAnimation(login.getApplicationContext(), android.R.anim.fade_in);
        braneTorLogin.getProgressView(login).startAnimation(anim);
        braneTorLogin.getProgressView(login).setVisibility((View.VISIBLE));
        braneTorLogin.getRefreshButton(login).setImageResource(R.drawable.stop);
        this.login.setTitle(url);
    }
}
