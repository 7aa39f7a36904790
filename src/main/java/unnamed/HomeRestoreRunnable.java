/*
 * Runnable that, when run, sets up the views of the Home held by the callback, restores them from
 * the saved Bundle, then sets up Home's fragment, in that order.
 */
package unnamed;

import android.os.Bundle;

import org.braneTor.Answers.Activities.Home.Home;

final class HomeRestoreRunnable implements Runnable {

    private HomeUiCallback callback;
    private final Bundle savedState;

    HomeRestoreRunnable(HomeUiCallback callback, Bundle savedState) {
        this.callback = callback;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        Home.initViews(this.callback.home);
        Home.restoreState(this.callback.home, this.savedState);
        Home.initFragment(this.callback.home);
    }

}
