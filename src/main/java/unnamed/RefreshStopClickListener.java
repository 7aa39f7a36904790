/*
 * One button toggles reload and stop for the login web view. When loading is stopped it reloads
 * the URL from the activity's intent data and shows the stop icon; otherwise it halts loading and
 * shows the refresh icon.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import org.braneTor.Answers.R;
import org.braneTor.loginManager.braneTorLogin;

public final class RefreshStopClickListener implements View.OnClickListener {

    private braneTorLogin login;

    public RefreshStopClickListener(braneTorLogin host) {

        this.login = host;

    }

    @Override
    public final void onClick(View view) {

        if (braneTorLogin.isStopped(this.login)) {

            Intent intent = this.login.getIntent();
            braneTorLogin.getWebView(this.login).loadUrl(intent.getDataString());

            braneTorLogin.getRefreshButton(this.login).setImageResource(R.drawable.stop);

        }

        else {

            braneTorLogin.getWebView(this.login).stopLoading();

            braneTorLogin.getRefreshButton(this.login).setImageResource(R.drawable.temp_refresh);

        }

    }

}
