/*
 * Checks the settings screens reached from Home's menu under Robolectric, and provides view-tree
 * and navigation helpers that SettingsAccountTest also uses. Robolectric does not launch a started
 * activity, so the activity is built here from the intent its opener queued. next checks that
 * intent's class, takes it off the queue and builds the activity. returnResult passes a finished
 * child's result to its parent. A click must queue the start before next is called, and results
 * travel back one level at a time, as the language test does from the general screen to the menu
 * to Home. find and views search the view tree depth-first, parent before children.
 */
package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.QuickInfo.Lists.Bests;
import org.braneTor.Answers.Activities.Settings.DataProvider;
import org.braneTor.Answers.Activities.Settings.Help;
import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;
import org.braneTor.Answers.Activities.Settings.Settings_Data;
import org.braneTor.Answers.Activities.Settings.Settings_MainPage;
import org.braneTor.Answers.Activities.Settings.Settings_general;
import org.braneTor.Answers.Views.DataProvider.DataProviderCustomView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;
import unnamed.SelectedSources;

/** Settings reached from Home's menu: the menu, tell a friend, language, help pages, data sources, data providers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Opens the activity that `from` started last (for result or not) as the user sees it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The intent is peeked first so its class can be checked before it is taken off the queue.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Taking it off the queue means the next call sees the following start instead of this one
        // again.
        shadowOf(from).getNextStartedActivity();
        // setup() runs create, start and resume, so the screen is built as the user would see it.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // Idling runs work the screen posted while opening, such as list fills and dialogs.
        TestApp.idle(300);
        return activity;
    }

    /** Home's menu → Settings; returns the settings menu, started for result. */
    static Settings_MainPage openSettings(Home home) {
        // The menu button opens Home's menu first, and its settings item then starts the settings
        // screen.
        home.findViewById(R.id.home_menuButton).performClick();
        home.findViewById(R.id.home_menu_settings).performClick();
        return next(home, Settings_MainPage.class);
    }

    /** Taps the quick-info screen's Update button and waits until its lists (bests) are downloaded and shown. */
    static Bests loadQuickInfo(Home home) {
        // The lists build their content a moment after the screen opens; the download then fills them.
        TestApp.waitFor(() -> views(home.getWindow().getDecorView(), org.braneTor.Answers.Activities.QuickInfo.Lists.List.class, new ArrayList<>())
                .stream().allMatch(l -> !views(l, ListView.class, new ArrayList<>()).isEmpty()), 10000);
        // The Update button gets a raw touch-down and touch-up rather than performClick, which
        // sends no touch events.
        View update = home.findViewById(R.id.updateBtn);
        update.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        update.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The first Bests view in Home's tree is the best-answers list that the download fills.
        Bests bests = views(home.getWindow().getDecorView(), Bests.class, new ArrayList<>()).get(0);
        // The wait ends once the list holds more than one item, meaning the download has added
        // rows, with up to 15 s allowed.
        TestApp.waitFor(() -> bests.items != null && bests.items.size() > 1, 15000);
        TestApp.idle(500);
        return bests;
    }

    /** Clicks the visible view under root whose text is the given string resource. */
    static void click(Activity activity, int textRes) {
        // performClick returns true only when a click listener handled the click, so a view with
        // matching text but no handler fails the assert.
        View view = find(activity.getWindow().getDecorView(), activity.getString(textRes));
        assertNotNull("no view " + activity.getString(textRes), view);
        assertTrue(view.performClick());
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose text
     * equals the given string exactly, or null. Buttons match too, since they are TextViews.
     * contentEquals compares styled text by its characters.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view))
            out.add((T) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                views(((ViewGroup) view).getChildAt(i), type, out);
        return out;
    }

    /** The source row as the list shows it (its title, and the check mark when selected). */
    static TextView row(Settings_Data data, ListView list, int index) {
        // Builds a fresh row through the adapter with no recycled view, so it reflects the
        // adapter's current selection rather than a row already on screen. The check mark is the
        // right-hand compound drawable, index 2.
        return (TextView) data.adapter.getView(index, null, list).findViewById(R.id.txt_title);
    }

    /** Hands the finished child's result to the activity that started it for result. */
    static void returnResult(Activity parent, Activity child) {
        // The child's shadow is held so its result code and intent can still be read after
        // finish().
        ShadowActivity shadow = shadowOf(child);
        child.finish();
        // The child's own start intent is passed so Robolectric can match it to the request the
        // parent made.
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        TestApp.idle(300);
    }

    @Test
    public void menuOpensEachScreenAndSharesTheApp() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = openSettings(home);
        // Each row holds a menu caption, the activity it must start, and the expected int extra
        // "mode" (null means it is not checked). The four Help entries pass modes 1 to 4.
        Object[][] entries = {
                {R.string.settings_general, Settings_general.class, null},
                {R.string.settings_data, Settings_Data.class, null},
                {R.string.settings_account, Settings_AccountAndSync.class, null},
                {R.string.settings_data_providers, DataProvider.class, null},
                {R.string.Help, Help.class, 1},
                {R.string.Letterfrommanagement, Help.class, 2},
                {R.string.About, Help.class, 3},
                {R.string.Legal, Help.class, 4}};
        for (Object[] entry : entries) {
            click(menu, (Integer) entry[0]);
            // Each start is taken off the queue in turn, so every pass of the loop reads its own
            // entry.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry[2] != null)
                assertEquals(entry[2], started.getIntExtra("mode", 0));
        }

        click(menu, R.string.settings_tell_a_friend);
        // Tell a friend opens a chooser, titled with the Share text, that wraps a plain-text SEND
        // whose subject is the app's URL.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(menu.getString(R.string.Share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(menu.getString(R.string.braneTorAnswerUrl), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Arabic (the first language) adds the hidden body text.
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void languageChangeRestartsHomeInTheNewLanguage() throws Exception {
        Home home = TestApp.start();
        loadQuickInfo(home);
        // Before any change the quick-info lists show the first language's content.
        assertTrue(TestApp.texts(home.getWindow().getDecorView()).contains("لماذا السماء زرقاء؟"));
        Settings_MainPage menu = openSettings(home);
        click(menu, R.string.settings_general);
        Settings_general general = next(menu, Settings_general.class);
        Spinner spinner = (Spinner) general.findViewById(R.id.spinLang);
        // Position 0 is the first language, which is the starting one.
        assertEquals(0, spinner.getSelectedItemPosition());

        // Choosing position 2 stores language code 13 right away, and the screen sets RESULT_OK
        // with SETTINGS_RECREATE_NEEDED before it is closed.
        spinner.setSelection(2); // English
        TestApp.idle(300);
        assertEquals(13, AppUtils.getLanguage(general));
        assertEquals(Activity.RESULT_OK, shadowOf(general).getResultCode());
        assertTrue(shadowOf(general).getResultIntent().getBooleanExtra("SETTINGS_RECREATE_NEEDED", false));
        // The rebuilt screen shows the new choice.
        assertEquals(2, ((Spinner) general.findViewById(R.id.spinLang)).getSelectedItemPosition());

        // The recreate flag is passed up one level at a time: general to the menu, then the menu
        // to Home.
        returnResult(menu, general);
        assertTrue(shadowOf(menu).getResultIntent().getBooleanExtra("SETTINGS_RECREATE_NEEDED", false));
        returnResult(home, menu);
        // On that flag Home finishes and starts a new Home, which is opened here as the user would
        // see it.
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(Home.class.getName(), restart.getComponent().getClassName());
        Home english = TestApp.open(restart);
        // The English answers database now serves the tree.
        english.findViewById(R.id.home_treeButton).performClick();
        // The tree is read from the English answers database once its category name appears, with
        // up to 10 s allowed.
        TestApp.waitFor(() -> TestApp.texts(english.getWindow().getDecorView()).contains("Science"), 10000);
    }

    @Test
    public void helpPagesLoadWithTitleAndWaitingDialogAndOpenLinksOutside() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = openSettings(home);
        int[] titles = {R.string.Help, R.string.Letterfrommanagement, R.string.About, R.string.Legal};
        // Each help caption opens Help with that caption as its title and a page already
        // requested.
        for (int title : titles) {
            click(menu, title);
            Help help = next(menu, Help.class);
            assertEquals(help.getString(title), ((TextView) help.findViewById(R.id.txtWebViewTitle)).getText().toString());
            WebView web = (WebView) help.findViewById(R.id.helpwebView);
            String url = shadowOf(web).getLastLoadedUrl();
            assertNotNull("mode page loaded in Arabic", url);
            Dialog wait = ShadowDialog.getLatestDialog();
            // A progress dialog shows while the page loads, and the page's finish callback
            // dismisses it.
            assertTrue(wait instanceof ProgressDialog && wait.isShowing());

            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            TestApp.idle(100);
            assertFalse(wait.isShowing());

            // Links on a help page are not loaded in place: the client returns true and starts an
            // ACTION_VIEW intent with the link.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/more"));
            Intent outside = shadowOf(help).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, outside.getAction());
            assertEquals("https://example.org/more", outside.getDataString());
            help.finish();
        }
    }

    @Test
    public void dataSourcesSelectionIsSavedAndFiltersTheTree() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = openSettings(home);
        click(menu, R.string.settings_data);
        Settings_Data data = next(menu, Settings_Data.class);
        ListView list = (ListView) data.findViewById(R.id.LV_resources);
        CheckBox all = (CheckBox) data.findViewById(R.id.chk_select_all);
        CheckBox first = (CheckBox) data.findViewById(R.id.chk_select_none);
        // The list is tall enough for its header and both sources: the last source row shows whole.
        assertEquals(list.getCount() - 2, list.getLastVisiblePosition());
        // The last child's bottom edge must lie inside the list's height, so that row is not cut
        // off.
        assertTrue(list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
        assertEquals("ملاحظات العلوم المفتوحة", row(data, list, 0).getText().toString());
        // Both sources, ids 1 and 2, are selected when the screen opens, and "all" is ticked.
        assertEquals(Arrays.asList(1, 2), data.selectedIds);
        assertTrue(all.isChecked());

        shadowOf(list).performItemClick(2); // untick the second source
        assertEquals(Arrays.asList(1), data.selectedIds);
        // The unticked second source loses its check mark while the first keeps its own.
        assertNull(row(data, list, 1).getCompoundDrawables()[2]);
        assertNotNull(row(data, list, 0).getCompoundDrawables()[2]);
        assertFalse(all.isChecked());
        // With only source 1 left, the "first only" box ticks and "all" unticks.
        assertTrue(first.isChecked());
        // "All" toggles: ticking it selects [1, 2], and unticking it goes back to the selection it
        // replaced, [1].
        all.performClick(); // select all
        assertEquals(Arrays.asList(1, 2), data.selectedIds);
        all.performClick(); // undo
        assertEquals(Arrays.asList(1), data.selectedIds);
        all.performClick();
        first.performClick(); // first only
        assertEquals(Arrays.asList(1), data.selectedIds);

        // Version labels: the local data date is known; the server's latest date arrives.
        TextView local = (TextView) data.findViewById(R.id.txt_CurrentDataVersion);
        TextView latest = (TextView) data.findViewById(R.id.txt_LatestDataVersion);
        // The local version label shows a date rather than noData, and the latest label is waited
        // on until it leaves its loading text.
        assertFalse(local.getText().toString().equals(data.getString(R.string.noData)));
        TestApp.waitFor(() -> !latest.getText().toString().equals(data.getString(R.string.loading)), 10000);

        data.finish();
        // Closing the screen saves the selection: source ids "1" and not all sources.
        assertEquals("1", SelectedSources.getSourceIds(home));
        assertFalse(AppUtils.isAllSourcesSelected(home));

        // The tree now lists only the first source's categories.
        home.findViewById(R.id.home_treeButton).performClick();
        TestApp.waitFor(() -> TestApp.texts(home.getWindow().getDecorView()).contains("العلوم"), 10000);
        // With only source 1 kept, the tree shows its category and not the second source's
        // category.
        assertFalse(TestApp.texts(home.getWindow().getDecorView()).contains("الصحة"));
    }

    @Test
    public void dataUpdateButtonBringsTheServersNewerData() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = openSettings(home);
        click(menu, R.string.settings_data);
        Settings_Data data = next(menu, Settings_Data.class);
        Button update = (Button) data.findViewById(R.id.btn_update);
        TextView local = (TextView) data.findViewById(R.id.txt_CurrentDataVersion);
        TextView latest = (TextView) data.findViewById(R.id.txt_LatestDataVersion);
        // The server's newer date arrives and enables the button.
        TestApp.waitFor(() -> update.isEnabled(), 10000);
        assertEquals(data.getString(R.string.update), update.getText().toString());
        assertEquals(ServerUpdateTest.SERVER_VERSION, AppUtils.getServerDataVersion(home));
        assertFalse(local.getText().toString().equals(latest.getText().toString()));

        update.performClick();
        // The wait is for a showing dialog that has a Yes button, which marks the ready-to-update
        // question.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), data.getString(R.string.Yes)) != null, 10000);
        Dialog ready = ShadowDialog.getLatestDialog();
        find(ready.getWindow().getDecorView(), data.getString(R.string.Yes)).performClick();
        // After the update the button reads "updated" and is disabled, and the local version label
        // equals the latest one.
        TestApp.waitFor(() -> data.getString(R.string.updated).contentEquals(update.getText()), 20000);
        assertFalse(update.isEnabled());
        assertEquals(latest.getText().toString(), local.getText().toString());
    }

    /** The sources list's selection rules: one source always stays, the boxes follow the rows, reopening shows what was saved. */
    @Test
    public void sourcesListSelectionRules() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = openSettings(home);
        click(menu, R.string.settings_data);
        Settings_Data data = next(menu, Settings_Data.class);
        ListView list = (ListView) data.findViewById(R.id.LV_resources);
        CheckBox all = (CheckBox) data.findViewById(R.id.chk_select_all);
        CheckBox first = (CheckBox) data.findViewById(R.id.chk_select_none);

        // With both sources selected, clicking position 1 drops source 1 and leaves [2].
        shadowOf(list).performItemClick(1);
        assertEquals(Arrays.asList(2), data.selectedIds);
        // The only selected source cannot be unticked, so the list stays [2].
        shadowOf(list).performItemClick(2); // the last selected source cannot be removed
        assertEquals(Arrays.asList(2), data.selectedIds);
        assertTrue(first.isChecked());
        shadowOf(list).performItemClick(1); // selecting every source ticks "all"
        // Re-adding source 1 appends it, so the order is the order of selection, [2, 1], and both
        // boxes update.
        assertEquals(Arrays.asList(2, 1), data.selectedIds);
        assertTrue(all.isChecked());
        assertFalse(first.isChecked());
        // "First only" replaces any selection with [1].
        first.performClick(); // the first source only
        assertEquals(Arrays.asList(1), data.selectedIds);
        assertFalse(all.isChecked());
        data.finish();

        // Reopened: the saved single source, with "first only" ticked and "all" not.
        click(menu, R.string.settings_data);
        Settings_Data again = next(menu, Settings_Data.class);
        // The reopened screen reads the saved selection, with the boxes and the row marks to
        // match.
        assertEquals(Arrays.asList(1), again.selectedIds);
        assertTrue(((CheckBox) again.findViewById(R.id.chk_select_none)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.chk_select_all)).isChecked());
        assertNull(row(again, (ListView) again.findViewById(R.id.LV_resources), 1).getCompoundDrawables()[2]);
    }

    @Test
    public void dataProvidersListTheSourcesScrolledToTheRequestedOne() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = openSettings(home);
        click(menu, R.string.settings_data_providers);
        DataProvider providers = next(menu, DataProvider.class);
        ListView list = (ListView) providers.findViewById(R.id.lv_data_providers);
        // Two providers are listed, and with no dp_no extra the list starts at position 0.
        assertEquals(2, list.getCount());
        // Built in code without attributes: the attributes' defaults.
        DataProviderCustomView first = (DataProviderCustomView) list.getAdapter().getView(0, null, list);
        // Rows built in code use the attributes' defaults: opaque white title, black description
        // and blue link, written as ARGB.
        assertEquals(0xFFFFFFFF, ((TextView) first.findViewById(R.id.txt_dp_title)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) first.findViewById(R.id.txt_dp_description)).getCurrentTextColor());
        assertEquals(0xFF0000FF, ((TextView) first.findViewById(R.id.txt_dp_link)).getCurrentTextColor());
        assertTrue(TestApp.texts(list.getAdapter().getView(1, null, list)).contains("دليل الصحة"));
        assertEquals(0, list.getSelectedItemPosition());

        // An answer's source label asks for its provider by number (dp_no = the source's Kind).
        Intent bySource = new Intent(home, DataProvider.class).putExtra("dp_no", 2);
        // A 100dp-tall screen fits only about one row, so a scroll to a later provider shows in
        // the first visible position.
        RuntimeEnvironment.setQualifiers("w320dp-h100dp");
        // A device list is in touch mode, where setSelection scrolls to a row that takes no clicks.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        DataProvider second = Robolectric.buildActivity(DataProvider.class, bySource).setup().get();
        TestApp.idle(300);
        ListView secondList = (ListView) second.findViewById(R.id.lv_data_providers);
        // dp_no 2 scrolls to list position 1, the second provider.
        assertEquals(1, secondList.getFirstVisiblePosition());
    }
}
