/*
 * Defers work on click: posts a ControllerRefreshRunnable, given this listener, to the home
 * screen's handler so it runs later.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Home.Home;

public final class HomeClickPostListener implements View.OnClickListener {
    Home home;

    public HomeClickPostListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        home.handler.post(new ControllerRefreshRunnable(this));
    }
}
