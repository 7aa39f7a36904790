package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.braneTor.Answers.Activities.Home.Home;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.FavoritesSync;
import unnamed.JsonRequestSender;
import unnamed.UpdateInfo;

/** Server job 4: favourites sync for a signed-in user, both ways, deletions included. */
@RunWith(RobolectricTestRunner.class)
public class ServerFavoritesTest {

    /** Each test is a fresh start of the app: no sync object left from an earlier one. */
    @Before
    @After
    public void freshProcess() throws Exception {
        Field f = JsonRequestSender.class.getDeclaredField("sender");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Another device of the user syncs: [inserted, deleted, last sync time] as the app posts them; returns the answer. */
    static String syncFromAnotherDevice(String token, String inserted, String deleted) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("answers.server") + "/favorites?api=11&v=11&lang=11").openConnection();
        c.setRequestProperty("Cookie", "oauth_token=" + token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("a=" + inserted + "&b=" + deleted + "&c=0").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString("UTF-8");
    }

    /** The user's favourites as the server holds them. */
    static String serverList() {
        try {
            return syncFromAnotherDevice("demo-token", "", "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the app's sync has ended: a tap while one runs starts none. */
    static boolean syncEnded() {
        try {
            Field f = JsonRequestSender.class.getDeclaredField("sender");
            f.setAccessible(true);
            Object sync = f.get(null);
            Field syncing = sync.getClass().getDeclaredField("syncing");
            syncing.setAccessible(true);
            return !syncing.getBoolean(sync);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static boolean hasFavorite(Home home, int lang, int no) {
        try {
            for (UpdateInfo info : FavoritesSync.getFavoriteList(home, lang))
                if (info.level == no || info.id == no)
                    return true;
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void favoritesSyncBothWays() throws Exception {
        TestApp.startServer();
        // The user's other device keeps 13102 and adds 12104.
        syncFromAnotherDevice("demo-token", "12104", "");
        ServerRatesTest.signIn("demo-token", "demo", "1001");
        Home home = TestApp.start();
        ServerRatesTest.openAnswer(home, 103);
        home.findViewById(R.id.btn_fav).performClick();
        // The new favourite goes up, the other device's come down.
        TestApp.waitFor(() -> hasFavorite(home, 13, 102) && hasFavorite(home, 12, 104), 20000);
        assertTrue(hasFavorite(home, 11, 103));
        TestApp.waitFor(() -> serverList().contains("11103"), 20000);

        // Removed here: removed on the server.
        TestApp.waitFor(ServerFavoritesTest::syncEnded, 20000);
        home.findViewById(R.id.btn_fav).performClick();
        TestApp.waitFor(() -> !hasFavorite(home, 11, 103), 5000);
        TestApp.waitFor(() -> !serverList().contains("11103"), 20000);

        // Removed on the other device: gone here after the next sync.
        TestApp.waitFor(ServerFavoritesTest::syncEnded, 20000);
        syncFromAnotherDevice("demo-token", "", "12104");
        home.findViewById(R.id.btn_fav).performClick();
        TestApp.waitFor(() -> !hasFavorite(home, 12, 104) && hasFavorite(home, 11, 103) && hasFavorite(home, 13, 102), 20000);
    }
}
