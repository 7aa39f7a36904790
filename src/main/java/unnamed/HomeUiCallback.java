/*
 * When home navigation completes, posts a HomeRestoreRunnable carrying the saved state bundle to
 * the Home activity's UI thread.
 */
package unnamed;

import android.os.Bundle;

import org.braneTor.Answers.Activities.Home.Home;

public final class HomeUiCallback implements HomeNavigation.HomeCallback {
    Home home;
    private final Bundle savedState;

    public HomeUiCallback(Home home, Bundle savedState) {
        this.home = home;
        this.savedState = savedState;
    }

    @Override
    public final void onComplete() {
        home.runOnUiThread(new HomeRestoreRunnable(this, savedState));
    }
}
