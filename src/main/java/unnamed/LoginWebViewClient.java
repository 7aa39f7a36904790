/*
 * Drives the login WebView and turns its cookies into an activity result. Page start and finish
 * toggle the progress view and the refresh icon. On each finish, the cookies for the URL are split
 * into name=value pairs, and oauth_token, identity and no are picked out. A result with token,
 * nickname and user number is set only when both token and nickname are non-empty. When the URL
 * has no cookies, a token of -1 is returned. In either branch the activity finishes once the URL
 * contains /ok.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.braneTor.Answers.R;
import org.braneTor.loginManager.braneTorLogin;

public final class LoginWebViewClient extends WebViewClient {
    private braneTorLogin login;

    public LoginWebViewClient(braneTorLogin login) {
        this.login = login;
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Every certificate error cancels the load rather than proceeding, so such pages never
        // render.
        handler.cancel();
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

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        braneTorLogin.getRefreshButton(login).setImageResource(R.drawable.temp_refresh);
        Animation anim = AnimationUtils.loadAnimation(login.getApplicationContext(), android.R.anim.fade_out);
        braneTorLogin.getProgressView(login).startAnimation(anim);
        braneTorLogin.getProgressView(login).setVisibility((View.GONE));
        braneTorLogin.setLoading(login, true);
        CookieSyncManager.getInstance().sync();
        String cookies;
        // With no cookies, the result is still RESULT_OK but carries token -1. A later page finish
        // can overwrite it with another setResult.
        if ((cookies = CookieManager.getInstance().getCookie(url)) == null) {
            Intent intent = new Intent();
            intent.putExtra("token", "-1");
            login.setResult(Activity.RESULT_OK, intent);
            if (url.contains("/ok"))
                login.finish();
        } else {
            String[] nvList = cookies.split(";");
            String[] nv = null;
            String token = "";
            String nick = "";
            String no = "";
            // A cookie string without a semicolon yields one pair and is skipped entirely, so a
            // lone oauth_token cookie is not read.
            if (nvList.length > 1) {
                for (int i = 0; i < nvList.length; i++) {
                    // Limit 2 keeps any '=' inside the value; for example, 'oauth_token=a=b' gives
                    // the name oauth_token and the value a=b. Names are trimmed and matched
                    // case-insensitively, but values are not trimmed.
                    nv = nvList[i].split("=", 2);
                    if (nv.length == 2) {
                        if (nv[0].trim().equalsIgnoreCase("oauth_token")) {
                            token = nv[1];
                        } else if (nv[0].trim().equalsIgnoreCase("identity")) {
                            try {
                                // The identity value is URL-decoded as UTF-8, so 'A%20B' becomes
                                // 'A B'. A decode failure leaves nick empty, and no result is then
                                // set.
                                nick = URLDecoder.decode(nv[1], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if (nv[0].trim().equalsIgnoreCase("no")) {
                            no = nv[1];
                        }
                    }
                }

            }
            // Without both token and nickname no new result is set, so any earlier result, such as
            // the -1 one, stays in place.
            if (token.length() > 0 && nick.length() > 0) {
                Intent intent = new Intent();
                intent.putExtra("token", token);
                intent.putExtra("user_nick_name", nick);
                intent.putExtra("user_no", no);
                login.setResult(Activity.RESULT_OK, intent);
                braneTorLogin.setLoggedIn(login, true);
            }

            CookieSyncManager.createInstance(login.getApplicationContext());
            if (url.contains("/ok"))
                login.finish();
        }
    }
}
