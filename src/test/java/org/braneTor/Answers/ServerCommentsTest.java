/*
 * Robolectric tests that drive the answer screen's comment pager against a running server.
 * openPager opens an answer through ServerRatesTest.openAnswer, then findPager walks the window's
 * view tree to reach the pager. pagerShows and showsInBody search the pager's texts. The reading
 * test moves the ViewPager to lower indexes, loading older comment pages, until the
 * no-more-comments toast appears. The writing tests type into the pager's edit box and press send,
 * once with a stored sign-in and once without. Every wait is bounded at 20 seconds.
 */
package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Views.CommentPager.CommentPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Server jobs 9-10: reading an answer's comments page by page, writing a comment. */
@RunWith(RobolectricTestRunner.class)
public class ServerCommentsTest {

    /**
     * Returns null if the opened screen holds no CommentPager, so callers fail with a
     * NullPointerException on first use.
     */
    static CommentPager openPager(Home home, int answer) {
        ServerRatesTest.openAnswer(home, answer);
        return findPager(home.getWindow().getDecorView());
    }

    /**
     * Depth-first, in child order: the first CommentPager met is returned, and leaves that are not
     * ViewGroups end the branch with null.
     */
    static CommentPager findPager(View v) {
        if (v instanceof CommentPager)
            return (CommentPager) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                CommentPager p = findPager(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null)
                    return p;
            }
        return null;
    }

    /**
     * Matches a substring in any text under the ViewPager, titles included, unlike showsInBody.
     */
    static boolean pagerShows(CommentPager pager, String part) {
        for (String t : TestApp.texts(pager.viewPager))
            if (t.contains(part))
                return true;
        return false;
    }

    /** A comment row shows its time as the title and its text as the body. */
    static boolean showsInBody(View view, String part) {
        // Collects every TextView into a fresh list and counts only those with id tv_comment_body,
        // so a match in a row's time title does not pass.
        for (TextView body : SettingsScreensTest.views(view, TextView.class, new ArrayList<>()))
            if (body.getId() == R.id.tv_comment_body && body.getText().toString().contains(part))
                return true;
        return false;
    }

    @Test
    public void readCommentsPagesBackUntilNoMore() throws Exception {
        Home home = TestApp.start();
        CommentPager pager = openPager(home, 101);
        // Lowering the current index by one moves to the next older page; from index 4 the first
        // move goes to 3.
        int page = pager.viewPager.getCurrentItem();
        pager.viewPager.setCurrentItem(--page);
        TestApp.waitFor(() -> pagerShows(pager, "Comment 8"), 20000);
        assertTrue(showsInBody(pager.viewPager, "Comment 8"));
        // Older pages until the server has no more.
        for (int i = 0; i < 10 && !home.getString(R.string.noAnymoreComments).equals(ShadowToast.getTextOfLatestToast()); i++) {
            pager.viewPager.setCurrentItem(--page);
            // Stops waiting when loading ends, or earlier when the no-more toast is already the
            // latest one.
            TestApp.waitFor(() -> !CommentPager.isLoading(pager) || home.getString(R.string.noAnymoreComments).equals(ShadowToast.getTextOfLatestToast()), 20000);
            TestApp.idle(1100);
        }
        // The loop also ends after 10 moves, so this assert tells a real end of comments from
        // hitting that limit.
        assertEquals(home.getString(R.string.noAnymoreComments), ShadowToast.getTextOfLatestToast());
        // The list kept for index pageCount - 2 must still hold comments after the older pages
        // were loaded; with pageCount 5 that is entry 3.
        List<?> first = (List<?>) CommentPager.getCommentsByPage(pager).get(pager.pageCount - 2);
        assertTrue(first.size() > 0);
    }

    @Test
    public void writeCommentSent() throws Exception {
        // Stored before start so the send request carries this token.
        ServerRatesTest.signIn("demo-token", "demo", "1001");
        Home home = TestApp.start();
        CommentPager pager = openPager(home, 103);
        pager.bodyEdit.setText("A new comment from the test.");
        home.findViewById(R.id.btn_comment_send).performClick();
        TestApp.waitFor(() -> home.getString(R.string.YourCommentSentSuccesfully).equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The comment is there when the answer's comments are read again.
        pager.viewPager.setCurrentItem(pager.pageCount - 2);
        TestApp.waitFor(() -> pagerShows(pager, "A new comment from the test."), 20000);
    }

    @Test
    public void writeCommentNeedsSignIn() throws Exception {
        // No signIn here, so the send click is expected to bring up the sign-in-needed dialog
        // instead of the success toast.
        Home home = TestApp.start();
        CommentPager pager = openPager(home, 103);
        pager.bodyEdit.setText("Not signed in.");
        home.findViewById(R.id.btn_comment_send).performClick();
        TestApp.waitFor(() -> ServerUpdateTest.dialogShows(home.getString(R.string.youNeedToAuthenticateToDoThisAction)), 20000);
    }
}
