/*
 * A click listener that holds a Home reference yet takes no action when clicked.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Home.Home;

public final class HomeEmptyClickListener implements View.OnClickListener {
    private Home home;

    public HomeEmptyClickListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
    }
}
