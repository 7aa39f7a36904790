/*
 * Reacts to a press on the home screen. Each press stamps the current time. When more than 1500 ms
 * have passed since the previous stamp and the quick-info fragment is in detail mode, its list is
 * cleared and the device vibrates for 50 ms.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import org.braneTor.Answers.Activities.Home.Home;

public final class HomeLongPressListener implements PressDetector.OnPressListener {
    private Home home;

    public HomeLongPressListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onPress() {
        Home.setToolBarAnimTime(this.home, System.currentTimeMillis());
        if (Home.getToolBarAnimTime(this.home) - Home.getMenuAnimTime(this.home) > 1500L) {
            boolean vibrate = false;

            // The cast requires the current fragment target to be a QuickInfoFragment; any other
            // type throws ClassCastException.
            final QuickInfoFragment currentFragment = (QuickInfoFragment) this.home.currentFragment.target;
            if (currentFragment.mode == QuickInfoFragment.Mode.DETAIL) {
                vibrate = true;
                currentFragment.onListCleared();
            }

            if (vibrate)
                ((Vibrator) Home.getHomeContext(this.home).getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        }

        // The stamp is stored on every press, so the gap is measured between consecutive presses.
        // For example, presses at 1000 and 2000 ms are 1000 apart, and nothing happens.
        Home.setMenuAnimTime(this.home, Home.getToolBarAnimTime(this.home));
    }
}
