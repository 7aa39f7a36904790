package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Home.Home;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnswerFragment;
import unnamed.AppUtils;
import unnamed.VisitsDatabase;

/** Server jobs 5-7: visits upload, an answer's rating summary, rating an answer. */
@RunWith(RobolectricTestRunner.class)
public class ServerRatesTest {

    /** Signs in as the sign-in result would: token, nick name and user number stored. */
    static void signIn(String token, String nick, String no) {
        Context c = RuntimeEnvironment.getApplication();
        AppUtils.saveToken(c, token);
        AppUtils.saveNickName(c, nick);
        AppUtils.setUserNo(c, no);
    }

    /** Opens an answer the way the quick-info lists do. */
    static View openAnswer(Home home, int no) {
        home.openScreen(AnswerFragment.class, AnswerFragment.newArguments(no, -1, null), true, null);
        TestApp.idle(500);
        return home.findViewById(R.id.RateController);
    }

    static TextView voterCount(Home home) {
        return (TextView) home.findViewById(R.id.voter_count);
    }

    @Test
    public void visitsAreUploadedAndMarkedSynced() throws Exception {
        signIn("demo-token", "demo", "1001");
        Home home = TestApp.start();
        openAnswer(home, 101);
        assertFalse(VisitsDatabase.loadUnsynced(home).isEmpty());
        // The next start of Home sends the visits.
        Home again = TestApp.open(new Intent(home, Home.class));
        TestApp.waitFor(() -> {
            try {
                return VisitsDatabase.loadUnsynced(again).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20000);
    }

    @Test
    public void ratingSummaryShowsCount() throws Exception {
        Home home = TestApp.start();
        openAnswer(home, 101);
        TestApp.waitFor(() -> voterCount(home).getVisibility() == View.VISIBLE, 20000);
        // The stand-in holds one rate of this answer: the count in Arabic-Indic digits.
        assertEquals("(\u0661)", voterCount(home).getText().toString());
    }

    @Test
    public void rateAnAnswerThenRatedBefore() throws Exception {
        signIn("demo-token", "demo", "1001");
        Home home = TestApp.start();
        openAnswer(home, 104);
        TestApp.waitFor(() -> voterCount(home).getVisibility() == View.VISIBLE, 20000);
        home.findViewById(R.id.img_rateAverageBar).performClick();
        TestApp.idle(100);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rateBar)).setRating(4);
        ServerUpdateTest.clickDialogButton(home.getString(R.string.save));
        TestApp.waitFor(() -> home.getString(R.string.RateAddedSuccessfully).equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The summary reloads with the user's rate; the next tap shows it as rated before.
        TestApp.waitFor(() -> voterCount(home).getVisibility() == View.VISIBLE, 20000);
        TestApp.idle(500);
        home.findViewById(R.id.img_rateAverageBar).performClick();
        TestApp.idle(100);
        assertTrue(ServerUpdateTest.dialogShows(home.getString(R.string.dlgSetRateMessage_youRatedBefore)));
        assertEquals(4f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rateBar)).getRating(), 0.01);
    }

    @Test
    public void rateNeedsSignIn() throws Exception {
        Home home = TestApp.start();
        openAnswer(home, 102);
        TestApp.waitFor(() -> voterCount(home).getVisibility() == View.VISIBLE, 20000);
        home.findViewById(R.id.img_rateAverageBar).performClick();
        TestApp.idle(100);
        assertTrue(ServerUpdateTest.dialogShows(home.getString(R.string.youNeedToAuthenticateToDoThisAction)));
    }

    @Test
    public void rateRefusedForStaleSignIn() throws Exception {
        signIn("demo-token", "demo", "1001");
        Home home = TestApp.start();
        openAnswer(home, 106);
        TestApp.waitFor(() -> voterCount(home).getVisibility() == View.VISIBLE, 20000);
        // The sign-in runs out on the server before the user rates.
        AppUtils.saveToken(home, "old-token");
        home.findViewById(R.id.img_rateAverageBar).performClick();
        TestApp.idle(100);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rateBar)).setRating(3);
        ServerUpdateTest.clickDialogButton(home.getString(R.string.save));
        // The server does not know the token: the rate is not added, the user is signed out and asked to sign in.
        TestApp.waitFor(() -> ServerUpdateTest.dialogShows(home.getString(R.string.youNeedToAuthenticateToDoThisAction)), 20000);
        assertEquals("", AppUtils.getToken(home));
    }
}
