package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.ColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.QuickInfo.Lists.Bests;
import org.braneTor.Answers.Activities.QuickInfo.Lists.Comments;
import org.braneTor.Answers.Activities.QuickInfo.Lists.EditorSuggestion;
import org.braneTor.Answers.Activities.QuickInfo.Lists.Favorites;
import org.braneTor.Answers.Activities.QuickInfo.Lists.List;
import org.braneTor.Answers.Activities.QuickInfo.Lists.News;
import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;
import org.braneTor.Answers.Views.ListsContainer.ListsContainer;
import org.braneTor.Answers.Views.progressCycle.progressCycle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.AnswerFragment;
import unnamed.AppUtils;
import unnamed.CommentDetailDialog;
import unnamed.QuickInfoFragment;

/**
 * Issue 7: the quick-info home screen's five lists, from the app's start (MainActivity → Home).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsTest {

    /** The quick-info screen once its lists are built, slid in and filled. */
    static QuickInfoFragment lists(Home home) {
        QuickInfoFragment f = (QuickInfoFragment) home.currentFragment.target;
        TestApp.waitFor(() -> f.lists.size() == 5
                && f.lists.stream().allMatch(l -> !TestApp.texts(l).isEmpty()), 10000);
        TestApp.idle(1000);
        return f;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap at container point (x, y), as the finger lands on the stack of lists. */
    static void tap(ListsContainer c, float x, float y) {
        touch(c, MotionEvent.ACTION_DOWN, x, y);
        touch(c, MotionEvent.ACTION_UP, x, y);
        TestApp.idle(1000);
    }

    /** A tap on the list's title (right half of its header). */
    static void tapHeader(ListsContainer c, List l) {
        tap(c, c.getWidth() - 40, l.getTop() + 30);
    }

    static ListsContainer container(Home home) {
        return (ListsContainer) home.findViewById(R.id.listsContainer);
    }

    static ListView rows(View v) {
        if (v instanceof ListView)
            return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = rows(((ViewGroup) v).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    static java.util.List<String> tops(QuickInfoFragment f) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (List l : f.lists)
            out.add(String.valueOf(l.getTop()));
        return out;
    }

    /** Taps the update button and waits for the quick-info download to end. */
    static void update(Home home, QuickInfoFragment f) {
        View btn = home.findViewById(R.id.updateBtn);
        touch(btn, MotionEvent.ACTION_DOWN, 5, 5);
        touch(btn, MotionEvent.ACTION_UP, 5, 5);
        TestApp.waitFor(() -> !f.loadDisabled, 10000);
        TestApp.idle(500);
    }

    /** Opens row i of the list (the list open first, as a user sees its rows) and returns the screen opened. */
    static Object openRow(Home home, QuickInfoFragment f, List l, int i) {
        if (!l.expanded)
            tapHeader(container(home), l);
        ListView lv = rows(l);
        shadowOf(lv).performItemClick(i);
        TestApp.idle(500);
        return home.currentFragment.target;
    }

    // ---- job 1 -------------------------------------------------------------------------------

    @Test
    public void fiveListsBuiltSlidInAndFilled() throws Exception {
        Home home = TestApp.start();
        QuickInfoFragment f = lists(home);
        ListsContainer c = container(home);

        assertEquals(5, f.lists.size());
        Class<?>[] order = { EditorSuggestion.class, News.class, Bests.class, Favorites.class, Comments.class };
        for (int i = 0; i < 5; i++) {
            assertSame(order[i], f.lists.get(i).getClass());
            assertSame(c, f.lists.get(i).getParent());
        }
        // the intro slid them from below the container to a fan with equal steps
        int step = (f.containerHeight - f.listTopOffset) / 5;
        for (int i = 0; i < 5; i++)
            assertEquals(i * step + f.listTopOffset, f.lists.get(i).getTop());
        assertEquals(View.VISIBLE, home.findViewById(R.id.updateBtn).getVisibility());

        // before any update: no quick-info database yet; the newest answers from the bundled
        // database; no favourites; comments ask for a sign-in
        assertEquals(Arrays.asList("0"), TestApp.texts(f.lists.get(0)));
        java.util.List<String> news = TestApp.texts(f.lists.get(1));
        assertEquals("6", news.get(0));
        assertTrue(news.contains("لماذا السماء زرقاء؟"));
        assertEquals(Arrays.asList("0"), TestApp.texts(f.lists.get(2)));
        assertEquals(Arrays.asList("0"), TestApp.texts(f.lists.get(3)));
        assertEquals(Arrays.asList(home.getString(R.string.you_are_not_logged_in)), TestApp.texts(f.lists.get(4)));
    }

    // ---- job 5 (and the quick-info contents it brings) -----------------------------------------

    @Test
    public void updateButtonSpinsThenFillsListsAndLabel() throws Exception {
        Home home = TestApp.start();
        QuickInfoFragment f = lists(home);
        View btn = home.findViewById(R.id.updateBtn);
        TextView label = (TextView) home.findViewById(R.id.updateBtnLabel);
        progressCycle spinner = (progressCycle) home.findViewById(R.id.updateProgress);
        String before = label.getText().toString();

        touch(btn, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(0xFFFFFFFF, label.getCurrentTextColor());
        touch(btn, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(home.getResources().getColor(R.color.lists_updateBtn_textColor), label.getCurrentTextColor());
        assertTrue(f.loadDisabled);
        assertNotNull(spinner.getAnimation());

        TestApp.waitFor(() -> !f.loadDisabled, 10000);
        TestApp.idle(500);
        assertNull(spinner.getAnimation());
        assertFalse(before.equals(label.getText().toString()));
        assertEquals(ServerUpdateTest.serverQuickVersion(home), unnamed.DataVersionManager.getQuickVersion(home));

        // the editor's suggestions with the server's newer one, the bests by the server's rates
        java.util.List<String> suggestions = TestApp.texts(f.lists.get(0));
        assertEquals("3", suggestions.get(0));
        assertTrue(suggestions.contains("لماذا يتغير لون الأوراق في الخريف؟"));
        java.util.List<String> bests = TestApp.texts(f.lists.get(2));
        assertEquals(Arrays.asList("3", "لماذا السماء زرقاء؟", "كم ساعة نوم يحتاج البالغ؟", "كم عظمة في جسم الإنسان البالغ؟"),
                bests.subList(0, 4));
    }

    // ---- job 2 -------------------------------------------------------------------------------

    @Test
    public void openAndCloseByHeaderFlingBackAndLongPress() throws Exception {
        Home home = TestApp.start();
        QuickInfoFragment f = lists(home);
        ListsContainer c = container(home);
        java.util.List<String> listTops = tops(f);
        List news = f.lists.get(1), bests = f.lists.get(2);

        tapHeader(c, news);
        assertEquals(QuickInfoFragment.Mode.DETAIL, f.mode);
        assertTrue(news.expanded);
        tapHeader(c, news);
        assertEquals(QuickInfoFragment.Mode.LIST, f.mode);
        assertEquals(listTops, tops(f));

        // fling: drag the header up and let go
        int y = bests.getTop() + 30;
        touch(c, MotionEvent.ACTION_DOWN, c.getWidth() - 40, y);
        touch(c, MotionEvent.ACTION_MOVE, c.getWidth() - 40, y - 60);
        touch(c, MotionEvent.ACTION_UP, c.getWidth() - 40, y - 60);
        TestApp.idle(1000);
        assertEquals(QuickInfoFragment.Mode.DETAIL, f.mode);

        home.onBackPressed();
        TestApp.idle(1000);
        assertEquals(QuickInfoFragment.Mode.LIST, f.mode);
        assertFalse(home.isFinishing());
        assertEquals(listTops, tops(f));

        tapHeader(c, bests);
        assertEquals(QuickInfoFragment.Mode.DETAIL, f.mode);
        home.treeButton.performLongClick();
        TestApp.idle(1000);
        assertEquals(QuickInfoFragment.Mode.LIST, f.mode);
        assertEquals(listTops, tops(f));
    }

    @Test
    public void openListRestoredAfterRecreation() throws Exception {
        TestApp.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class, next).setup();
        TestApp.waitFor(() -> controller.get().currentFragment != null, 10000);
        QuickInfoFragment f = lists(controller.get());
        tapHeader(container(controller.get()), f.lists.get(3));
        assertEquals(QuickInfoFragment.Mode.DETAIL, f.mode);

        controller.recreate();
        Home home = controller.get();
        TestApp.waitFor(() -> home.currentFragment != null, 10000);
        QuickInfoFragment again = lists(home);
        TestApp.waitFor(() -> again.mode == QuickInfoFragment.Mode.DETAIL, 5000);
        TestApp.idle(1000);
        assertTrue(again.lists.get(3).expanded);
        assertTrue(again.lists.get(3).getTop() < again.lists.get(4).getTop() - again.containerHeight / 2);
    }

    // ---- job 3 -------------------------------------------------------------------------------

    @Test
    public void reloadFromStatusAreaShowsLoadingStopAndCount() throws Exception {
        Home home = TestApp.start();
        QuickInfoFragment f = lists(home);
        ListsContainer c = container(home);
        Comments comments = (Comments) f.lists.get(4);
        View status = List.getStatusContainer(comments);
        View loading = status.findViewById(R.id.qi_list_loading);
        View retry = status.findViewById(R.id.qi_list_retry);
        String notSignedIn = home.getString(R.string.you_are_not_logged_in);
        // not signed in: stopped, with the retry mark
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(Arrays.asList(notSignedIn), TestApp.texts(comments));

        // open, sign in, retry: the loading mark shows until the comments and their count arrive
        tapHeader(c, comments);
        AppUtils.saveToken(home, "demo-token");
        retry.performClick();
        stepUntil(() -> loading.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, retry.getVisibility());
        TestApp.waitFor(() -> loading.getVisibility() == View.GONE, 10000);
        TestApp.idle(500);
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(comments.items.size() > 1);
        java.util.List<String> texts = TestApp.texts(comments);
        assertEquals(String.valueOf(comments.items.size()), texts.get(0));
        assertTrue(texts.contains("Comment 2 on this answer."));
        home.onBackPressed();
        TestApp.idle(1000);

        // signed out again: a touch on the status area of the closed list reloads it and stops
        AppUtils.saveToken(home, "");
        float x = status.getLeft() + 5, y = comments.getTop() + status.getTop() + 5;
        touch(c, MotionEvent.ACTION_DOWN, x, y);
        touch(c, MotionEvent.ACTION_UP, x, y);
        TestApp.waitFor(() -> retry.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, loading.getVisibility());
        TestApp.idle(500);
        assertTrue(TestApp.texts(comments).contains(notSignedIn));
    }

    /** Runs the main looper's tasks one at a time until the condition holds. */
    static void stepUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (!looper.isIdle())
                looper.runOneTask();
            else
                Thread.sleep(5);
        }
    }

    // ---- job 4 -------------------------------------------------------------------------------

    @Test
    public void rowsOpenTheirAnswerOrComment() throws Exception {
        // signed in as demo (what the sign-in page leaves)
        AppUtils.saveToken(RuntimeEnvironment.getApplication(), "demo-token");
        AppUtils.setUserNo(RuntimeEnvironment.getApplication(), "1001");
        Home home = TestApp.start();
        QuickInfoFragment f = lists(home);
        update(home, f);

        // suggestions: 106 first; news: the newest answer (106) first; bests: 101 first
        int[][] expected = { { 0, 106 }, { 1, 106 }, { 2, 101 } };
        for (int[] e : expected) {
            Object screen = openRow(home, f, f.lists.get(e[0]), 0);
            assertTrue(screen instanceof AnswerFragment);
            assertEquals(e[1], home.currentFragment.extras.getInt("ANSWER_NO"));
            if (e[0] == 2) {
                // marks it a favourite on the answer screen, then back to the lists
                home.findViewById(R.id.btn_fav).performClick();
            }
            home.onBackPressed();
            TestApp.idle(1000);
            assertTrue(home.currentFragment.target == f);
            if (f.mode == QuickInfoFragment.Mode.DETAIL) {
                home.onBackPressed();
                TestApp.idle(1000);
            }
        }

        List favorites = f.lists.get(3);
        assertEquals("1", TestApp.texts(favorites).get(0));
        openRow(home, f, favorites, 0);
        assertEquals(101, home.currentFragment.extras.getInt("ANSWER_NO"));
        home.onBackPressed();
        TestApp.idle(1000);
        home.onBackPressed();
        TestApp.idle(1000);

        Comments comments = (Comments) f.lists.get(4);
        openRow(home, f, comments, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentDetailDialog);
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(comments.items.get(0).text));
        assertTrue(ServerCommentsTest.showsInBody(ShadowDialog.getLatestDialog().getWindow().getDecorView(), comments.items.get(0).text));
    }

    @Test
    public void notSignedInCommentRowOpensAccountSettings() throws Exception {
        Home home = TestApp.start();
        QuickInfoFragment f = lists(home);
        openRow(home, f, f.lists.get(4), 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings_AccountAndSync.class.getName(), started.getComponent().getClassName());
    }

    // ---- job 6 -------------------------------------------------------------------------------

    @Test
    public void headerImageButtonsTintWhilePressed() throws Exception {
        Home home = TestApp.start();
        lists(home);
        ImageButton eng = (ImageButton) home.findViewById(R.id.Header_branetor_answer_eng);
        touch(eng, MotionEvent.ACTION_DOWN, 5, 5);
        ColorFilter pressed = eng.getColorFilter();
        assertNotNull(pressed);
        touch(eng, MotionEvent.ACTION_UP, 5, 5);
        TestApp.idle(100);
        assertFalse(pressed.equals(eng.getColorFilter()));
    }

    // ---- rules -------------------------------------------------------------------------------

    /** DETAIL: the open list and those above it stack from the top by detailStep, the rest at the bottom. */
    @Test
    public void detailPlacementStacksAboveAndBelowTheOpenList() throws Exception {
        Home home = TestApp.start();
        QuickInfoFragment f = lists(home);
        View btn = home.findViewById(R.id.updateBtn);
        int listBtnTop = btn.getTop();
        int d = (int) (f.containerHeight * 0.15f) / 4;

        tapHeader(container(home), f.lists.get(2));
        java.util.List<String> expected = Arrays.asList("0", String.valueOf(d), String.valueOf(2 * d),
                String.valueOf(f.containerHeight - 3 * d), String.valueOf(f.containerHeight - 2 * d));
        assertEquals(expected, tops(f));
        for (List l : f.lists)
            assertTrue(l.expanded);
        assertEquals(listBtnTop - f.listTopOffset, btn.getTop());
    }

    /**
     * A touch above a header's top padding belongs to the list underneath; a release after an
     * upward drag past the threshold flings the list open (200-400 ms), a smaller one lets it
     * snap back and open in 500 ms. The threshold is 50 px (16 px for the first list, whose drag
     * moves the update button) after a move slower than 30 ms (quicker ones: 10 px, timing-bound,
     * not tested here).
     */
    @Test
    public void touchRegionsAndDragThresholds() throws Exception {
        Home home = TestApp.start();
        QuickInfoFragment f = lists(home);
        ListsContainer c = container(home);
        List news = f.lists.get(1), bests = f.lists.get(2);

        // the open list is news: bests goes down to the bottom stack
        tap(c, c.getWidth() - 40, bests.getTop() + 2);
        assertEquals(QuickInfoFragment.Mode.DETAIL, f.mode);
        assertTrue(bests.getTop() > f.containerHeight / 2);
        home.onBackPressed();
        TestApp.idle(1000);
        tap(c, 20, bests.getTop() + 15);
        assertEquals(QuickInfoFragment.Mode.DETAIL, f.mode);
        assertTrue(bests.getTop() > f.containerHeight / 2);
        home.onBackPressed();
        TestApp.idle(1000);

        assertEquals(200, drag(c, bests, 60, 0));    // past 50 px: a fling
        assertEquals(500, drag(c, bests, 30, 60));   // slow and under 50 px: snap back and open
        assertEquals(200, drag(c, f.lists.get(0), 30, 60)); // first list: past 16 px
    }

    /** Drags the list's header up by dy (after waiting pauseMs), lets go; the open animation's duration. */
    static long drag(ListsContainer c, List l, int dy, long pauseMs) throws Exception {
        QuickInfoFragment f = (QuickInfoFragment) ((Home) c.getContext()).currentFragment.target;
        float x = c.getWidth() - 40, y = l.getTop() + 30;
        touch(c, MotionEvent.ACTION_DOWN, x, y);
        Thread.sleep(pauseMs);
        touch(c, MotionEvent.ACTION_MOVE, x, y - dy);
        touch(c, MotionEvent.ACTION_UP, x, y - dy);
        assertEquals(QuickInfoFragment.Mode.DETAIL, f.mode);
        long duration = l.getAnimation().getDuration();
        TestApp.idle(1000);
        ((Home) c.getContext()).onBackPressed();
        TestApp.idle(1000);
        return duration;
    }
}
