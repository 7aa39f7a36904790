/*
 * Navigates home by starting the Home activity with an explicit Intent from the MainActivity given
 * at construction, which stays held for the navigator's lifetime.
 */
package unnamed;

import android.content.Intent;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.MainActivity;

public final class HomeNavigator implements HomeNavigation.Navigator
{
    private MainActivity activity;

    public HomeNavigator(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void navigateHome()
    {
        Intent newIntent = new Intent(activity, Home.class);
        activity.startActivity(newIntent);
    }
}
