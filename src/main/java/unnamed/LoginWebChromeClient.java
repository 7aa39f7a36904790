/*
 * Passes the login web view's loading progress to the host activity, scaled from 0–100 to 0–10000,
 * so 50 becomes 5000.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.braneTor.loginManager.braneTorLogin;

public final class LoginWebChromeClient extends WebChromeClient {

    private braneTorLogin login;

    public LoginWebChromeClient(braneTorLogin host) {

        super();
        this.login = host;

    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {

        this.login.setProgress(newProgress * 100);

    }

}
