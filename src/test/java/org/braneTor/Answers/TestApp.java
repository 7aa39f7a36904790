package org.braneTor.Answers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Home.Home;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AnswersServer;

/** The tests' way into the app: the server stand-in, the start from MainActivity, waiting and looking. */
public final class TestApp {
    private static AnswersServer server;

    private TestApp() {
    }

    /** Starts the server stand-in once for this JVM on a free loopback port and points the app's setting at it. */
    public static synchronized void startServer() throws Exception {
        if (System.getProperty("answers.server") != null)
            return;
        server = AnswersServer.start(0, new File("target/server-data-" + ProcessHandle.current().pid()),
                new File("src/main/assets-src/content.sql"), new File("stubs/server/answers-update.sql"));
        System.setProperty("answers.server", "http://127.0.0.1:" + server.port());
    }

    /** Starts the app as a user does: MainActivity, which opens Home; returns Home once its first screen is up. */
    public static Home start() throws Exception {
        startServer();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        return open(next);
    }

    /** Opens Home with the given intent (from MainActivity or a link) and waits for its first screen. */
    public static Home open(Intent intent) {
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        waitFor(() -> home.currentFragment != null, 10000);
        idle(300);
        return home;
    }

    /** Runs the main looper for the given time, letting posted and delayed work run. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background threads work meanwhile); fails after timeout ms. */
    public static void waitFor(BooleanSupplier condition, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The texts of every visible TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Writes a PNG of the activity's window and its visible texts to target/NAME.png and target/NAME.txt. */
    public static void capture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter("target/" + name + ".txt", "UTF-8")) {
            for (String text : texts(root))
                txt.println(text);
        }
    }
}
