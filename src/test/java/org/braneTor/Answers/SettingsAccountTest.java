/*
 * Drives the account-and-sync screen, the braneTor sign-in page and the sign-in prompts under
 * Robolectric, with the sign-in server reached over real HTTP. openLogin takes the sign-in
 * activity that a screen started for result. browse replays that page's WebView callbacks around a
 * single HTTP request and copies the Set-Cookie headers into the CookieManager. returnLogin hands
 * the finished page's result back to the screen that opened it. The sign-in flows call these three
 * in that order. Their shared state is the account that AppUtils stores (token, nickname, user
 * number) plus the CookieManager's cookies.
 */
package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.QuickInfo.Lists.Bests;
import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;
import org.braneTor.Answers.Activities.Settings.Settings_MainPage;
import org.braneTor.loginManager.braneTorLogin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.ViewPager;

import unnamed.AppUtils;
import unnamed.LoginRequiredDialog;

/** Account and sync, the sign-in page (the stand-in with the app's login classes) and the sign-in prompt. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest {

    /** Opens the sign-in page the activity started for result 2356. */
    static braneTorLogin openLogin(Activity from) {
        // The intent is only peeked, not taken, so it stays queued; returnLogin later takes this
        // same entry and delivers the result against it.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull("sign-in page not started", started);
        assertEquals(2356, started.requestCode);
        assertEquals(braneTorLogin.class.getName(), started.intent.getComponent().getClassName());
        // setup() runs the page through create, start and resume, so it has already asked its
        // WebView to load the intent's URL.
        return Robolectric.buildActivity(braneTorLogin.class, started.intent).setup().get();
    }

    /**
     * What the WebView does with the server's page (Robolectric's WebView loads nothing): the page
     * starts, the user sends the form (user null: the page is only opened), the server's cookies
     * land in the CookieManager, and the page it redirects to finishes. Returns the last URL.
     */
    static String browse(braneTorLogin login, String user, String password) throws Exception {
        // Robolectric's WebView fetches nothing, so every step a real browser would take is played
        // here by hand against the page's own clients.
        WebView web = braneTorLogin.getWebView(login);
        String url = login.getIntent().getDataString();
        // The page must already have loaded its intent's data URL; that URL is where the replay
        // starts.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Page start and half progress are reported before the request, so the page's progress
        // bar, stop icon and title react as they would on a device.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are turned off so the Location header can be read. A redirect is then reported
        // to the WebViewClient as a second page start, as a WebView would see it.
        connection.setInstanceFollowRedirects(false);
        // A null user sends a plain GET that only opens the page. The sign-out flow uses this
        // form, and the server answers it with cookies that expire.
        if (user != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The form is written as user=...&password=..., so demo/demo sends
                // "user=demo&password=demo" in UTF-8.
                out.write(("user=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the response code sends the request and reads the headers; the code itself is
        // not checked.
        connection.getResponseCode();
        // Header names are compared ignoring case. The status-line entry has a null key, and
        // equalsIgnoreCase(null) is false, so that entry is skipped.
        for (java.util.Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
            if ("Set-Cookie".equalsIgnoreCase(header.getKey()))
                for (String cookie : header.getValue())
                    if (cookie.contains("Max-Age=0"))
                        // The sign-out page expires the sign-in cookies (the only ones here); Robolectric's
                        // CookieManager ignores Max-Age, so they are dropped as a browser would.
                        CookieManager.getInstance().removeAllCookies(null);
                    else
                        CookieManager.getInstance().setCookie(url, cookie);
        // The Location value may be relative. The next lines resolve it against the requested
        // page's URL, as a browser does, and the resolved address becomes the page that finishes.
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        if (location != null) {
            url = new URL(new URL(url), location).toString();
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        }
        // Full progress and then onPageFinished on the final URL close the load. After this the
        // sign-in case in signInPageControls finds the page finishing with its result.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The final URL is returned for callers; the flows here ignore it.
        return url;
    }

    /** Hands the sign-in page's result to the activity that opened it. */
    static void returnLogin(Activity from, braneTorLogin login) {
        // The page must have ended itself, which browse causes on a good sign-in or sign-out,
        // before there is a result to pass on.
        assertTrue(login.isFinishing());
        // This takes, rather than peeks, the entry that openLogin left queued, so a later
        // openLogin on the same activity sees only the next start.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The opener's onActivityResult receives the page's own result code and intent, just as
        // the framework would pass them.
        shadowOf(from).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Idling lets posted work, such as toasts, dialogs and screen refreshes, run before the
        // caller asserts.
        TestApp.idle(300);
    }

    /**
     * The button is found by its caption through SettingsScreensTest.find. performClick returns
     * true only if a click listener ran, so a caption with no handler fails here.
     */
    static void clickDialog(Dialog dialog, int textRes) {
        View button = SettingsScreensTest.find(dialog.getWindow().getDecorView(), dialog.getContext().getString(textRes));
        assertNotNull(button);
        assertTrue(button.performClick());
        TestApp.idle(300);
    }

    /**
     * Reads a TextView's text by id as a String for comparison.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The full account cycle on one screen: sign in, sync, sign out while keeping favourites, then
     * sign in as another user.
     */
    @Test
    public void signInSyncAndSignOutThroughTheAccountScreen() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = SettingsScreensTest.openSettings(home);
        SettingsScreensTest.click(menu, R.string.settings_account);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ActivityController<Settings_AccountAndSync> controller = Robolectric.buildActivity(Settings_AccountAndSync.class, intent).setup();
        Settings_AccountAndSync account = controller.get();
        // Signed out, the account button offers sign-in and the sync block is hidden.
        assertEquals(account.getString(R.string.login), text(account, R.id.btn_account));
        assertEquals(View.GONE, account.findViewById(R.id.ll_sync_layout).getVisibility());

        // Sign in as demo.
        account.findViewById(R.id.btn_account).performClick();
        braneTorLogin login = openLogin(account);
        // The server's demo account gives token "demo-token", nickname "demo" and user number
        // "1001", as checked below.
        browse(login, "demo", "demo");
        returnLogin(account, login);
        assertEquals(account.getString(R.string.LoginSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("demo-token", AppUtils.getToken(account));
        assertEquals("demo", AppUtils.getNickName(account));
        assertEquals("1001", AppUtils.getUserNumber(account));
        // The labels are checked after a pause and resume, the point at which the test expects the
        // screen to re-read the stored account.
        controller.pause().resume();
        assertEquals(account.getString(R.string.logout), text(account, R.id.btn_account));
        assertEquals(View.VISIBLE, account.findViewById(R.id.ll_sync_layout).getVisibility());
        assertTrue(text(account, R.id.txt_user_nick_name).contains("demo"));
        // No sync has run yet for this account, so the last-sync label reads needSync.
        assertEquals(account.getString(R.string.needSync), text(account, R.id.txt_last_user_sync));

        // Sync: the server's favourite comes down and the screen refreshes by itself.
        account.findViewById(R.id.btn_sync).performClick();
        // The sync finishes off the main thread; the wait ends once the label no longer reads
        // needSync, with up to 15 s allowed.
        TestApp.waitFor(() -> !text(account, R.id.txt_last_user_sync).equals(account.getString(R.string.needSync)), 15000);

        // Sign out: local favourites exist, so the clean-data dialog asks first; "No" keeps them.
        account.findViewById(R.id.btn_account).performClick();
        // With an account signed in, the same button now signs out, and a dialog with a message
        // label comes up before the sign-out page.
        Dialog clean = ShadowDialog.getLatestDialog();
        assertTrue(clean.isShowing());
        assertNotNull(clean.findViewById(R.id.lbl_message));
        clickDialog(clean, R.string.No);
        // Only after "No" does the screen start the sign-out page, again for result.
        login = openLogin(account);
        // Opening the page without a form makes the server expire the sign-in cookies, which
        // browse handles by clearing the CookieManager.
        browse(login, null, null);
        returnLogin(account, login);
        assertEquals(account.getString(R.string.LogOutSuccess), ShadowToast.getTextOfLatestToast());
        // Sign-out leaves the stored token empty.
        assertEquals("", AppUtils.getToken(account));
        controller.pause().resume();
        assertEquals(account.getString(R.string.login), text(account, R.id.btn_account));
        assertEquals(View.GONE, account.findViewById(R.id.ll_sync_layout).getVisibility());

        // Another user signs in: the kept favourites are offered to keep; "Yes" keeps them.
        account.findViewById(R.id.btn_account).performClick();
        login = openLogin(account);
        browse(login, "sara", "sara");
        returnLogin(account, login);
        Dialog keep = ShadowDialog.getLatestDialog();
        // The keep-favourites question is a new dialog, not the clean-data one left over from
        // sign-out.
        assertTrue(keep != clean && keep.isShowing());
        clickDialog(keep, R.string.Yes);
        // After "Yes" the second account's number, 1002, is the one stored.
        assertEquals("1002", AppUtils.getUserNumber(account));
    }

    /**
     * Rating an answer while signed out brings up the sign-in prompt, and the sign-in result goes
     * to Home rather than to a settings screen.
     */
    @Test
    public void signInPromptFromRatingStoresTheAccountInHome() throws Exception {
        Home home = TestApp.start();
        // Opens the first best-answers entry, which shows that answer on Home.
        Bests bests = SettingsScreensTest.loadQuickInfo(home);
        ListView bestsList = SettingsScreensTest.views(bests, ListView.class, new ArrayList<>()).get(0);
        shadowOf(bestsList).performItemClick(0);
        // The rating bar only exists once the answer's view is built, so the test waits for it
        // before clicking.
        TestApp.waitFor(() -> home.findViewById(R.id.img_rateAverageBar) != null, 10000);
        TestApp.idle(500);
        home.findViewById(R.id.img_rateAverageBar).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNotNull(SettingsScreensTest.find(prompt.getWindow().getDecorView(), home.getString(R.string.youNeedToAuthenticateToDoThisAction)));
        // The prompt's login button starts the sign-in page from Home itself, which is why
        // openLogin reads Home's queue.
        clickDialog(prompt, R.string.login);

        braneTorLogin login = openLogin(home);
        browse(login, "demo", "demo");
        returnLogin(home, login);
        assertEquals("demo-token", AppUtils.getToken(home));
        assertEquals("demo", AppUtils.getNickName(home));
        assertEquals("1001", AppUtils.getUserNumber(home));
    }

    /**
     * Sending a comment while signed out leads to the same sign-in prompt, with Home again
     * receiving the result.
     */
    @Test
    public void signInPromptFromCommentsStoresTheAccountInHome() throws Exception {
        Home home = TestApp.start();
        Bests bests = SettingsScreensTest.loadQuickInfo(home);
        ListView bestsList = SettingsScreensTest.views(bests, ListView.class, new ArrayList<>()).get(0);
        shadowOf(bestsList).performItemClick(0);
        // The answer's pages live in a ViewPager that appears only after the answer opens.
        TestApp.waitFor(() -> !SettingsScreensTest.views(home.getWindow().getDecorView(), ViewPager.class, new ArrayList<>()).isEmpty(), 10000);
        ViewPager pager = SettingsScreensTest.views(home.getWindow().getDecorView(), ViewPager.class, new ArrayList<>()).get(0);
        TestApp.idle(1000);
        // Swipe to the last page, the one for sending a comment, and send one without being signed in.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        TestApp.idle(500);
        ((TextView) home.findViewById(R.id.edt_comment_body)).setText("A question about this answer.");
        home.findViewById(R.id.btn_comment_send).performClick();
        // The prompt comes up after the send is tried, so the test waits for a showing
        // LoginRequiredDialog rather than reading the dialog at once.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginRequiredDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        clickDialog(ShadowDialog.getLatestDialog(), R.string.login);

        braneTorLogin login = openLogin(home);
        browse(login, "demo", "demo");
        returnLogin(home, login);
        assertEquals("demo-token", AppUtils.getToken(home));
        assertEquals("1001", AppUtils.getUserNumber(home));
    }

    /**
     * The English header and the localized header each open the same about dialog, and its
     * positive button closes it.
     */
    @Test
    public void aboutDialogFromTheQuickInfoHeader() throws Exception {
        Home home = TestApp.start();
        for (int id : new int[] {R.id.Header_branetor_answer_eng, R.id.Header_localized_branetor_answer}) {
            home.findViewById(id).performClick();
            AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(about.isShowing());
            assertTrue(shadowOf(about).getTitle().toString().startsWith("Example App"));
            about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestApp.idle(100);
            assertFalse(about.isShowing());
        }
    }

    /**
     * The sign-in page's own controls: the stop/reload button, the back and forward buttons, and
     * sign-in through the page.
     */
    @Test
    public void signInPageControls() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = SettingsScreensTest.openSettings(home);
        SettingsScreensTest.click(menu, R.string.settings_account);
        Settings_AccountAndSync account = Robolectric.buildActivity(Settings_AccountAndSync.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.btn_account).performClick();
        braneTorLogin login = openLogin(account);
        WebView web = braneTorLogin.getWebView(login);
        // This image is both stop and reload: it shows stop while a page loads and temp_refresh
        // otherwise.
        ImageView refresh = braneTorLogin.getRefreshButton(login);
        String page = login.getIntent().getDataString();

        // Page start: progress shown, stop icon, the URL as title; the control then stops the load.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        assertEquals(View.VISIBLE, braneTorLogin.getProgressView(login).getVisibility());
        assertEquals(R.drawable.stop, shadowOf(refresh.getDrawable()).getCreatedFromResId());
        assertEquals(page, login.getTitle().toString());
        // Clicked during a load, it stops the load and switches to the reload icon.
        refresh.performClick();
        assertEquals(R.drawable.temp_refresh, shadowOf(refresh.getDrawable()).getCreatedFromResId());
        // Page finished: the control reloads the start page.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(View.GONE, braneTorLogin.getProgressView(login).getVisibility());
        // Clicked after the page has finished, it reloads the start URL, so the icon turns back to
        // stop and the last loaded URL is the start page.
        refresh.performClick();
        assertEquals(R.drawable.stop, shadowOf(refresh.getDrawable()).getCreatedFromResId());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Back and forward at a dead end vibrate; with history, back goes back.
        Vibrator vibrator = (Vibrator) login.getSystemService(Context.VIBRATOR_SERVICE);
        // Back and forward are taken as the first two children of the bar that holds the refresh
        // button, so this depends on that layout order.
        View bar = (View) refresh.getParent();
        View back = ((ViewGroup) bar).getChildAt(0);
        View forward = ((ViewGroup) bar).getChildAt(1);
        shadowOf(web).setCanGoBack(false);
        back.performClick();
        // With no history, back vibrates for 300 ms instead of navigating.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        forward.performClick();
        // Forward also vibrates, since the WebView reports no forward history here.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        shadowOf(web).setCanGoBack(true);
        back.performClick();
        // Once the WebView can go back, back calls goBack exactly once.
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // The account's password signs in and closes the page.
        browse(login, "demo", "demo");
        // A good sign-in alone makes the page finish with RESULT_OK and put the account in the
        // extras "token", "user_nick_name" and "user_no".
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("demo-token", shadowOf(login).getResultIntent().getStringExtra("token"));
        assertEquals("demo", shadowOf(login).getResultIntent().getStringExtra("user_nick_name"));
        assertEquals("1001", shadowOf(login).getResultIntent().getStringExtra("user_no"));
    }

    /** The sign-in page's result cases as the account screen takes them. */
    @Test
    public void signInResultCases() throws Exception {
        Home home = TestApp.start();
        Settings_MainPage menu = SettingsScreensTest.openSettings(home);
        SettingsScreensTest.click(menu, R.string.settings_account);
        Settings_AccountAndSync account = Robolectric.buildActivity(Settings_AccountAndSync.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.btn_account).performClick();
        // The sign-in intent is only peeked, so the same intent can be reused for each result
        // below.
        Intent page = shadowOf(account).peekNextStartedActivityForResult().intent;

        // Closed with no result: sign-in failed.
        shadowOf(account).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals(account.getString(R.string.LoginFailed), ShadowToast.getTextOfLatestToast());
        // A short token other than "-1" is ignored.
        ShadowToast.reset();
        // "ab" is neither a full token nor "-1", so no toast appears and no account is stored.
        shadowOf(account).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("token", "ab"));
        assertNull(ShadowToast.getLatestToast());
        assertEquals("", AppUtils.getToken(account));
        // A token signs in; "-1" signs out and clears the account.
        shadowOf(account).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("token", "demo-token")
                .putExtra("user_nick_name", "demo").putExtra("user_no", "1001"));
        assertEquals("demo-token", AppUtils.getToken(account));
        // The token "-1" means signed out: the screen shows LogOutSuccess and empties the token,
        // nickname and number.
        shadowOf(account).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("token", "-1"));
        assertEquals(account.getString(R.string.LogOutSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppUtils.getToken(account));
        assertEquals("", AppUtils.getNickName(account));
        assertEquals("", AppUtils.getUserNumber(account));
    }
}
