/*
 * Closes the home menu on any click by passing the stored Home instance and false to
 * Home.setMenuOpen.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Home.Home;

public final class HomeClickListener implements View.OnClickListener {
    private Home home;

    public HomeClickListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        Home.setMenuOpen(home, false);
    }
}
