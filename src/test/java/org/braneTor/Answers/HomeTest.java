/*
 * Checks Home as the host of the app's screens, using Robolectric activities. The tests cover four
 * paths: the shown screen restored after recreation, each menu screen opened and left with back,
 * back on the first screen finishing Home, and a shared link passed through ActivityShareResponse
 * into an answer. Before using the menu, tests wait for Home's currentFragment and for the five
 * quick-info lists to fill.
 */
package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.Settings.Settings_MainPage;
import org.braneTor.Answers.Activities.ShareResponse.ActivityShareResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AnswerFragment;
import unnamed.FavoritesFragment;
import unnamed.MyCommentsFragment;
import unnamed.QuickInfoFragment;
import unnamed.RatesFragment;
import unnamed.SearchFragment;
import unnamed.TreeFragment;

/** Home as the app's host: its first screen, its menu, the screens' back, settings and links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The menu button is clicked before the item, as a user would, and the 300 idle lets the new
     * screen take over.
     */
    private static void openMenuItem(Home home, int id) {
        home.findViewById(R.id.home_menuButton).performClick();
        home.findViewById(id).performClick();
        TestApp.idle(300);
    }

    /** Waits until the quick-info lists are built and filled, as they are before a user can reach the menu. */
    private static void waitForLists(Home home) {
        // The cast requires the quick-info screen to be current; the wait needs five lists, each
        // showing some text, within 10000.
        QuickInfoFragment quickInfo = (QuickInfoFragment) home.currentFragment.target;
        TestApp.waitFor(() -> quickInfo.lists.size() == 5
                && quickInfo.lists.stream().allMatch(list -> !TestApp.texts(list).isEmpty()), 10000);
    }

    @Test
    public void firstScreenRestoredAfterRecreation() throws Exception {
        TestApp.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class);
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class, intent).setup();
        TestApp.waitFor(() -> controller.get().currentFragment != null, 10000);
        waitForLists(controller.get());
        openMenuItem(controller.get(), R.id.home_menu_search);
        // recreate() destroys and rebuilds the activity through its saved state, so the new Home
        // must come back on the search screen.
        controller.recreate();
        TestApp.waitFor(() -> controller.get().currentFragment != null, 10000);
        assertTrue(controller.get().currentFragment.target instanceof SearchFragment);
        // Back from the restored screen still reaches the quick-info screen, so the way back
        // survives recreation too.
        controller.get().onBackPressed();
        TestApp.idle(300);
        assertTrue(controller.get().currentFragment.target instanceof QuickInfoFragment);
    }

    @Test
    public void menuOpensEachScreenAndBackReturns() throws Exception {
        Home home = TestApp.start();
        waitForLists(home);
        // items and screens are parallel arrays: index i pairs a menu item with the fragment class
        // it must show.
        int[] items = {R.id.home_menu_search, R.id.home_menu_favorites, R.id.home_menu_myComments, R.id.home_menu_myRates};
        Class<?>[] screens = {SearchFragment.class, FavoritesFragment.class, MyCommentsFragment.class, RatesFragment.class};
        for (int i = 0; i < items.length; i++) {
            openMenuItem(home, items[i]);
            // getClass equality requires the exact class, not a subclass.
            assertEquals(screens[i], home.currentFragment.target.getClass());
            home.onBackPressed();
            TestApp.idle(300);
            assertTrue(home.currentFragment.target instanceof QuickInfoFragment);
        }
        // the tree button asks the current screen (onPrepare): from search it opens the tree root
        openMenuItem(home, R.id.home_menu_search);
        home.treeButton.performClick();
        TestApp.idle(300);
        assertTrue(home.currentFragment.target instanceof TreeFragment);
        home.onBackPressed();
        TestApp.idle(300);
        assertTrue(home.currentFragment.target instanceof QuickInfoFragment);
    }

    @Test
    public void backOnFirstScreenLeavesHome() throws Exception {
        Home home = TestApp.start();
        home.onBackPressed();
        // Back on the first screen must finish Home; waitFor polls isFinishing for up to 5000.
        TestApp.waitFor(home::isFinishing, 5000);
    }

    @Test
    public void sharedLinkOpensTheAnswer() throws Exception {
        TestApp.startServer();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.example/11101"));
        // The share activity receives the ACTION_VIEW link, starts the next activity and finishes;
        // that started intent is then opened as Home, which must show an answer.
        ActivityShareResponse share = Robolectric.buildActivity(ActivityShareResponse.class, view).setup().get();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertTrue(share.isFinishing());
        Home home = TestApp.open(next);
        assertTrue(home.currentFragment.target instanceof AnswerFragment);
    }
}
