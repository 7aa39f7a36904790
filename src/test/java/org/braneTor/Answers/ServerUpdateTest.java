package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.Settings.Settings_Data;
import org.braneTor.Answers.Activities.Settings.Settings_MainPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.AppUtils;
import unnamed.DataVersionManager;

/** Server jobs 1-2: the data-version check and the answers-database update (the quick-info download is in ListsTest). */
@RunWith(RobolectricTestRunner.class)
public class ServerUpdateTest {
    /** The data version the stand-in's update (stubs/server/answers-update.sql) brings. */
    static final String SERVER_VERSION = "2024070112000000";

    /** Taps a view as a finger does: down, then up. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Whether the latest dialog shows a text containing the part. */
    static boolean dialogShows(String part) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing())
            return false;
        for (String t : TestApp.texts(d.getWindow().getDecorView()))
            if (t.contains(part))
                return true;
        return false;
    }

    /** Clicks the latest dialog's button with the given caption. */
    static void clickDialogButton(String caption) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Button b = findButton(root, caption);
        if (b == null)
            throw new AssertionError("no button " + caption + " in " + TestApp.texts(root));
        b.performClick();
        TestApp.idle(100);
    }

    private static Button findButton(View v, String caption) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(caption) && v.getVisibility() == View.VISIBLE)
            return (Button) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((android.view.ViewGroup) v).getChildAt(i), caption);
                if (b != null)
                    return b;
            }
        return null;
    }

    /** Settings as the user opens them: Home's menu, then the data page. */
    static Settings_Data openSettingsData(Home home) {
        home.findViewById(R.id.home_menu_settings).performClick();
        Settings_MainPage main = Robolectric.buildActivity(Settings_MainPage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        findButton(main.getWindow().getDecorView(), main.getString(R.string.settings_data)).performClick();
        return Robolectric.buildActivity(Settings_Data.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String serverQuickVersion(Home home) {
        return PreferenceManager.getDefaultSharedPreferences(home).getString("SERVER_QUICK_VERSION_ar", "");
    }

    /** The app started, with the quick-info intro over (the update button then stands in place). */
    static Home startReady() throws Exception {
        Home home = TestApp.start();
        // The lists fill their content from a thread that waits 400 ms of real time.
        long end = System.currentTimeMillis() + 1000;
        TestApp.waitFor(() -> System.currentTimeMillis() > end, 5000);
        TestApp.idle(2000);
        return home;
    }

    @Test
    public void updateButtonChecksVersionsAndOffersUpdate() throws Exception {
        Home home = startReady();
        String before = ((TextView) home.findViewById(R.id.updateBtnLabel)).getText().toString();
        tap(home.findViewById(R.id.updateBtn));
        TestApp.waitFor(() -> dialogShows(home.getString(R.string.DataUpdateIsReady)), 20000);
        assertEquals(SERVER_VERSION, AppUtils.getServerDataVersion(home));
        assertFalse(serverQuickVersion(home).isEmpty());
        assertTrue(AppUtils.getLastUpdateTime(home).getTime() > 0);
        TestApp.waitFor(() -> !((TextView) home.findViewById(R.id.updateBtnLabel)).getText().toString().equals(before), 10000);
        // "No" closes the dialog and leaves the answers database as it was.
        clickDialogButton(home.getString(R.string.No));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(SERVER_VERSION, DataVersionManager.getDataVersion(home));
    }

    /** The query patch from the dialog; once the answers database has the server's version, neither screen offers an update. */
    @Test
    public void queryPatchUpdateFromTheDialogThenNoFurtherOffer() throws Exception {
        Home home = startReady();
        tap(home.findViewById(R.id.updateBtn));
        TestApp.waitFor(() -> dialogShows(home.getString(R.string.DataUpdateIsReady)), 20000);
        clickDialogButton(home.getString(R.string.Yes));
        TestApp.waitFor(() -> dialogShows(home.getString(R.string.Successful)), 20000);
        clickDialogButton(home.getString(R.string.ok));
        assertEquals(SERVER_VERSION, DataVersionManager.getDataVersion(home));

        long checked = AppUtils.getLastUpdateTime(home).getTime();
        tap(home.findViewById(R.id.updateBtn));
        TestApp.waitFor(() -> AppUtils.getLastUpdateTime(home).getTime() != checked, 20000);
        TestApp.idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Settings_Data settings = openSettingsData(home);
        TestApp.idle(500);
        assertFalse(settings.updateButton.isEnabled());
        assertEquals(settings.getString(R.string.updated), settings.updateButton.getText().toString());
    }

    @Test
    public void progressDialogCancel() throws Exception {
        Home home = startReady();
        tap(home.findViewById(R.id.updateBtn));
        TestApp.waitFor(() -> dialogShows(home.getString(R.string.DataUpdateIsReady)), 20000);
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.Yes)).performClick();
        // One main-looper task at a time until the progress dialog is up; the transfer's later news stays queued.
        long end = System.currentTimeMillis() + 20000;
        while (!dialogShows(home.getString(R.string.Connecting)) && System.currentTimeMillis() < end) {
            if (shadowOf(android.os.Looper.getMainLooper()).isIdle())
                Thread.sleep(10);
            else
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertTrue(dialogShows(home.getString(R.string.Connecting)));
        // The user cancels before the dialog has heard the transfer's end (the transfer itself ends
        // meanwhile, its news still queued): the dialog tells of the cancel.
        Thread.sleep(1500);
        clickDialogButton(home.getString(R.string.cancel));
        TestApp.waitFor(() -> dialogShows(home.getString(R.string.canceledByUser)), 20000);
        clickDialogButton(home.getString(R.string.ok));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void packageUpdateDownloadsWholeDatabase() throws Exception {
        Home home = TestApp.start();
        Settings_Data settings = openSettingsData(home);
        TestApp.waitFor(() -> settings.updateButton.isEnabled(), 20000);
        settings.findViewById(R.id.btn_pakage_update).performClick();
        TestApp.waitFor(() -> dialogShows(settings.getString(R.string.DataUpdateIsReady)), 20000);
        clickDialogButton(settings.getString(R.string.Yes));
        TestApp.waitFor(() -> dialogShows(settings.getString(R.string.Successful)), 20000);
        assertEquals(SERVER_VERSION, DataVersionManager.getDataVersion(home));
        assertFalse(new File(home.getFilesDir(), "DBs/tempData/answers-ar").exists());
    }
}
