/*
 * Back button for the login web view: steps back in the web view's history when it can, and
 * otherwise vibrates for 300 ms.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import org.braneTor.loginManager.braneTorLogin;

public final class BackClickListener2 implements View.OnClickListener {

    private braneTorLogin login;

    public BackClickListener2(braneTorLogin host) {

        this.login = host;

    }

    @Override
    public final void onClick(View view) {

        if (braneTorLogin.getWebView(this.login).canGoBack()) braneTorLogin.getWebView(this.login).goBack();
        else {

            Vibrator v = (Vibrator) this.login.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(300);

        }

    }

}
