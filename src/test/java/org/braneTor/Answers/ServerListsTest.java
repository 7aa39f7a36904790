/*
 * Tests the server-backed lists. rateFromAnotherDevice posts rates directly over
 * HttpURLConnection, passing the token as an oauth_token cookie, so the server holds rates the
 * app's local data lacks. The my-rates test checks the dialog about missing answers, the load-more
 * row and opening a row. The comment-detail test steps the comment pager back until findRow
 * locates a row by its text, then opens that row's reply dialog. The last test reads the
 * quick-info Comments list and the my-comments screen. Views are matched by substring through
 * TestApp.texts.
 */
package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.QuickInfo.Lists.Comments;
import org.braneTor.Answers.Views.CommentPager.CommentPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.AnswerFragment;
import unnamed.MyCommentsFragment;
import unnamed.QuickInfoFragment;
import unnamed.RatesFragment;

/** Server jobs 8 and 11: my rates, comment detail, my comments. */
@RunWith(RobolectricTestRunner.class)
public class ServerListsTest {

    /** Another device of the user rates an answer: one request to the server, as the app sends it. */
    static void rateFromAnotherDevice(String token, String topic, int rate) throws Exception {
        // Server base comes from the answers.server system property; the query parameters are
        // fixed.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("answers.server") + "/rate?api=8&v=11&lang=11").openConnection();
        c.setRequestProperty("Cookie", "oauth_token=" + token);
        c.setDoOutput(true);
        // Writing to the output stream, with doOutput set, sends a POST; the form body is t for
        // the topic and r for the rate.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("t=" + topic + "&r=" + rate).getBytes(StandardCharsets.UTF_8));
        }
        // Blocks until the server has answered, so the rate is stored before the app starts; the
        // body is never read.
        c.getResponseCode();
        c.disconnect();
    }

    /**
     * True on the first text under root that contains part.
     */
    static boolean treeShows(View root, String part) {
        for (String t : TestApp.texts(root))
            if (t.contains(part))
                return true;
        return false;
    }

    @Test
    public void myRatesListLoadMoreMissingAndOpen() throws Exception {
        // The direct requests bypass the app, so the server must be up before them.
        TestApp.startServer();
        // Rated elsewhere: answers of this language (107 is not in the bundled data yet) and of another language.
        for (String topic : new String[] { "11101", "11102", "11103", "11104", "11106", "11107", "12101", "12102", "12103", "12104" })
            rateFromAnotherDevice("sara-token", topic, 3);
        // Same token as the rates above, so this user's rate list holds all ten.
        ServerRatesTest.signIn("sara-token", "sara", "1002");
        Home home = TestApp.start();
        home.findViewById(R.id.home_menu_myRates).performClick();
        TestApp.idle(300);
        assertTrue(home.currentFragment.target instanceof RatesFragment);
        ListView list = (ListView) home.findViewById(R.id.LV_rates);
        // The first page names answers this database does not have: the user is told how many.
        TestApp.waitFor(() -> ServerUpdateTest.dialogShows("rated answers are missing from your database"), 20000);
        // Dismisses the dialog with No before the list is expected to fill.
        ServerUpdateTest.clickDialogButton(home.getString(R.string.No));
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        // Size of the first page; the load-more click must change it.
        int first = list.getAdapter().getCount();
        // The last row loads the next page.
        list.setSelection(first - 1);
        TestApp.idle(100);
        View more = list.findViewById(R.id.btn_load_more);
        more.performClick();
        TestApp.waitFor(() -> list.getAdapter().getCount() != first, 20000);
        // Opening a rated answer.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestApp.idle(300);
        assertTrue(home.currentFragment.target instanceof AnswerFragment);
    }

    @Test
    public void commentDetailShowsReplies() throws Exception {
        Home home = TestApp.start();
        CommentPager pager = ServerCommentsTest.openPager(home, 101);
        // Starts from the page at pageCount - 2, where Comment 8 is expected.
        pager.viewPager.setCurrentItem(pager.pageCount - 2);
        TestApp.waitFor(() -> ServerCommentsTest.pagerShows(pager, "Comment 8"), 20000);
        // Each pass moves one page lower, starting at pageCount - 3, until Comment 1 on is
        // visible; with pageCount 6 the indexes go 3, 2, 1 and so on.
        for (int page = pager.pageCount - 3; !ServerCommentsTest.pagerShows(pager, "Comment 1 on"); page--) {
            pager.viewPager.setCurrentItem(page);
            // The 1100 ms idle after loading ends lets the new page's rows appear before the text
            // check.
            TestApp.waitFor(() -> !CommentPager.isLoading(pager), 20000);
            TestApp.idle(1100);
        }
        // findRow needs a tagged, clickable view that contains the text, so the click reaches the
        // row's own listener.
        View row = findRow(pager.viewPager, "Comment 1 on");
        row.performClick();
        // The reply text is searched in the latest dialog's window, not in the activity.
        TestApp.waitFor(() -> treeShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A reply to the first comment."), 20000);
    }

    @Test
    public void myCommentsAndQuickInfoCommentsList() throws Exception {
        ServerRatesTest.signIn("sara-token", "sara", "1002");
        Home home = TestApp.start();
        // The quick-info comments list loads the user's comments.
        QuickInfoFragment qi = (QuickInfoFragment) home.currentFragment.target;
        // A condition that turns true only after one second, bounded at five, gives the quick-info
        // lists time to start loading.
        long end = System.currentTimeMillis() + 1000;
        TestApp.waitFor(() -> System.currentTimeMillis() > end, 5000);
        Comments comments = null;
        // If several lists are Comments, the last one is kept; none leaves comments null and the
        // next wait fails.
        for (Object l : qi.lists)
            if (l instanceof Comments)
                comments = (Comments) l;
        // Copied into a local that is never reassigned, so the lambda below may capture it.
        Comments list = comments;
        TestApp.waitFor(() -> list.items.size() > 0, 20000);
        assertTrue(list.items.get(0).text.startsWith("Comment"));
        home.findViewById(R.id.home_menu_myComments).performClick();
        TestApp.idle(300);
        assertTrue(home.currentFragment.target instanceof MyCommentsFragment);
        ListView mine = (ListView) home.findViewById(R.id.LV_my_Comments);
        // Each row shows the comment's time.
        TestApp.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() > 0 && treeShows(mine, "2024-06-1"), 20000);
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && treeShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Comment"), 20000);
    }

    /**
     * A view counts as a row when it has a tag, a click listener and a text containing part. It is
     * tested before its children, so the outermost match wins.
     */
    static View findRow(View v, String part) {
        if (v.getTag() != null && v.hasOnClickListeners() && treeShows(v, part))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = findRow(((ViewGroup) v).getChildAt(i), part);
                if (r != null)
                    return r;
            }
        return null;
    }
}
