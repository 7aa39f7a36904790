package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.braneTor.Answers.Activities.Home.Home;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.QuickInfoFragment;

/**
 * The start: MainActivity opens Home, whose first screen is the quick-info screen. Also the
 * README's start command: it leaves target/screen.png and target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone-sized screen: on the default 320x470 px one the stacked lists show no row
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Test
    public void startShowsQuickInfoScreen() throws Exception {
        Home home = TestApp.start();
        assertTrue(home.currentFragment.target instanceof QuickInfoFragment);
        // the lists' contents are built by a thread 400 ms (real time) after their intro
        QuickInfoFragment quickInfo = (QuickInfoFragment) home.currentFragment.target;
        TestApp.waitFor(() -> quickInfo.lists.size() == 5
                && quickInfo.lists.stream().allMatch(list -> !TestApp.texts(list).isEmpty()), 10000);
        TestApp.idle(2000);
        TestApp.capture(home, "screen");
    }
}
