/*
 * Drives the app through Robolectric the way a user would. Each test starts Home, often after
 * storing a language with AppUtils.setLanguage, then clicks real views and taps list rows found by
 * their drawn labels. It then checks the current screen, texts, dialogs, started intents and the
 * database files on disk. Every helper action is followed by TestApp.idle or TestApp.waitFor, so
 * that queued UI work and loads run before the next assertion. The current screen is read from
 * home.currentFragment.target, and most lookups search that fragment's own view. openSkyAnswer is
 * the shared path to an answer screen for several tests.
 */
package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.Settings.DataProvider;
import org.braneTor.Answers.Activities.Settings.Settings_Data;
import org.braneTor.Answers.Views.pageViewer.PageViewer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerFragment;
import unnamed.AppUtils;
import unnamed.FavoritesFragment;
import unnamed.HighlightSpan;
import unnamed.SearchFragment;
import unnamed.TreeFragment;

/** The content jobs (issue 4, items 1-9), each from the app's start as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {

    // ---- ways of a user, over the real views ----

    static Home startIn(int language) throws Exception {
        // The language is stored before TestApp.start, because the start already depends on it:
        // the first run unpacks the current language's database.
        AppUtils.setLanguage(RuntimeEnvironment.getApplication(), language);
        return TestApp.start();
    }

    /**
     * Only builds the path under the app's files dir, in its DBs folder; nothing is created, so
     * callers test exists() or isFile().
     */
    static File dbFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "DBs/" + name);
    }

    /**
     * Tests check this object's class with instanceof to know which screen the user is on.
     */
    static Object screen(Home home) {
        return home.currentFragment.target;
    }

    /**
     * The view is found anywhere in Home's hierarchy; the 300 idle after the click lets screen
     * switches and loads it starts run before the caller asserts.
     */
    static void click(Home home, int id) {
        home.findViewById(id).performClick();
        TestApp.idle(300);
    }

    static ListAdapter rowsOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter;
        // unwrapping gives the data rows only, so counts and labels leave header rows out.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The labels of a list's rows, as its adapter draws them. */
    static List<String> rows(ListView list) {
        ListAdapter adapter = rowsOf(list);
        List<String> out = new ArrayList<>();
        // Each row is built fresh with getView(i, null, list) instead of read from the screen, so
        // rows not yet scrolled into view are listed too; every row layout must hold a TextView
        // with id lbl, or the cast or getText call fails.
        for (int i = 0; i < adapter.getCount(); i++)
            out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.lbl)).getText().toString());
        return out;
    }

    /** The list of the current screen once its rows are loaded. */
    static ListView loadedList(Home home, int id) {
        // Waits up to 10000 until the adapter has at least one row, so an empty list never
        // satisfies this wait.
        ListView list = (ListView) home.currentFragment.target.view.findViewById(id);
        TestApp.waitFor(() -> rowsOf(list).getCount() > 0, 10000);
        return list;
    }

    static void tapRow(ListView list, String label) {
        // indexOf gives the first row with exactly this label, or -1, which the assertion reports
        // with every label seen.
        int position = rows(list).indexOf(label);
        assertTrue(label + " in " + rows(list), position >= 0);
        // position is passed as both the position and the row id, and the 500 idle lets the opened
        // screen or tree level settle.
        list.performItemClick(rowsOf(list).getView(position, null, list), position, position);
        TestApp.idle(500);
    }

    static String text(Home home, int id) {
        View view = home.currentFragment.target.view.findViewById(id);
        // Answer fields may be PageViewer views, whose shown text lives in contentView; other
        // views must be TextViews or the cast fails.
        if (view instanceof PageViewer)
            return ((PageViewer) view).contentView.getText().toString();
        return ((TextView) view).getText().toString();
    }

    /** Home → tree button → Science → Astronomy → "Why is the sky blue?". */
    static Home openSkyAnswer() throws Exception {
        // Language 13 is stored first, then the tree is walked from the root; each tapRow must
        // find its label in the level just loaded, so the three taps must come in this order.
        Home home = startIn(13);
        click(home, R.id.home_treeButton);
        tapRow(loadedList(home, R.id.LV_tree), "Science");
        tapRow(loadedList(home, R.id.LV_tree), "Astronomy");
        tapRow(loadedList(home, R.id.LV_tree), "Why is the sky blue?");
        assertTrue(screen(home) instanceof AnswerFragment);
        return home;
    }

    static void tapDialogButton(Dialog dialog, String text) {
        // The button is found by its text across the dialog's whole decor view, not by id.
        Button button = findButton(dialog.getWindow().getDecorView(), text);
        assertNotNull("button " + text, button);
        button.performClick();
        TestApp.idle(300);
    }

    private static Button findButton(View view, String text) {
        // Depth-first search: a matching Button returns at once, a ViewGroup's children are
        // searched in order and the first match wins, and null means this branch has none.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text))
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static int visitCount(int sid) {
        // Opens the Visits file read-only, straight from disk rather than through the app; a
        // missing file makes openDatabase throw.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile("Visits").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT Count FROM Visits WHERE Sid = ?", new String[] { String.valueOf(sid) })) {
            // No row for the Sid counts as 0, so an answer never opened reads 0; only the first
            // matching row's Count is used.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            // The cursor is closed by try-with-resources before this finally block closes the
            // database.
            db.close();
        }
    }

    // ---- the jobs ----

    /** 1. First run: the current language's answers database comes out of the bundled archive; Favorites and Visits are made. */
    @Test
    public void firstRunUnpacksAnswersDatabaseAndCreatesFavoritesAndVisits() throws Exception {
        // The file is absent before the first start, so its presence afterwards shows that the
        // start unpacked it.
        assertFalse(dbFile("answers-ar").exists());
        // No language is stored here, so the start uses the default; the checks below show that
        // only the answers-ar database is unpacked.
        Home home = TestApp.start();
        assertTrue(dbFile("answers-ar").isFile());
        assertFalse(dbFile("answers-en").exists());
        // Visits exists as soon as the start returns, unlike Favorites, which needs the wait
        // below.
        assertTrue(dbFile("Visits").isFile());
        // Favorites is made when the home screen's favourites list first reads it.
        TestApp.waitFor(() -> dbFile("Favorites").isFile(), 10000);
        // The unpacked database is the Arabic one: its tree shows the Arabic categories.
        click(home, R.id.home_treeButton);
        // Compared as an exact ordered list, so extra or reordered root categories fail.
        assertEquals(List.of("العلوم", "الصحة"), rows(loadedList(home, R.id.LV_tree)));
    }

    /** 2. The category tree: entries then answers per level, back to the parent, the tree button back to the root. */
    @Test
    public void browseCategoryTree() throws Exception {
        Home home = startIn(13);
        click(home, R.id.home_treeButton);
        assertTrue(screen(home) instanceof TreeFragment);
        // The root holds only the two entries Science and Health.
        assertEquals(List.of("Science", "Health"), rows(loadedList(home, R.id.LV_tree)));
        tapRow(loadedList(home, R.id.LV_tree), "Health");
        // A level shows its sub-entries first, then its answers: Health has two entries and one
        // answer.
        assertEquals(List.of("Nutrition", "Sleep", "What is a balanced diet?"), rows(loadedList(home, R.id.LV_tree)));
        tapRow(loadedList(home, R.id.LV_tree), "Sleep");
        assertEquals(List.of("How much sleep does an adult need?"), rows(loadedList(home, R.id.LV_tree)));

        // Back climbs one level, to Health, not to the root.
        home.onBackPressed();
        TestApp.idle(300);
        assertEquals(List.of("Nutrition", "Sleep", "What is a balanced diet?"), rows(loadedList(home, R.id.LV_tree)));
        tapRow(loadedList(home, R.id.LV_tree), "Nutrition");
        // The tree button on a deeper level goes back to the root level.
        click(home, R.id.home_treeButton);
        assertEquals(List.of("Science", "Health"), rows(loadedList(home, R.id.LV_tree)));
        // back_btn leaves the tree screen altogether.
        click(home, R.id.back_btn);
        assertFalse(screen(home) instanceof TreeFragment);
    }

    /** 3. An answer: title, question, summary, then the full text with its footnote and source line. */
    @Test
    public void openAnswerShowsSummaryThenFullTextWithFootnoteAndSource() throws Exception {
        Home home = openSkyAnswer();
        assertEquals("Why is the sky blue?", text(home, R.id.txt_title));
        assertEquals("Why does the sky look blue on a clear day?", text(home, R.id.txt_question));
        assertEquals("Air scatters blue light more than red light.", text(home, R.id.txt_answer));
        // On the summary tab the source line is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.txt_answer_cp).getVisibility());

        // The full tab swaps the text inside the same txt_answer view.
        click(home, R.id.answer_fullTab);
        String full = text(home, R.id.txt_answer);
        assertTrue(full, full.startsWith("Sunlight is a mix of all colours."));
        // The full text keeps its line break, and the footnote is shown in footNoteView instead of
        // inline, so Rayleigh is absent from the main text.
        assertTrue(full, full.contains("\nThis scattered blue light"));
        assertFalse(full, full.contains("Rayleigh"));
        PageViewer answer = (PageViewer) home.findViewById(R.id.txt_answer);
        assertTrue(answer.footNoteView.getText().toString().contains("Rayleigh scattering"));
        // The footnote is replaced with HTML holding one link, and its first ClickableSpan is
        // clicked directly; the listener must receive the href unchanged.
        List<String> tapped = new ArrayList<>();
        answer.setOnLinkClickListener(tapped::add);
        answer.setFootNote(android.text.Html.fromHtml("See <a href=\"https://example.org/rayleigh\">Rayleigh</a>"));
        android.text.Spanned note = (android.text.Spanned) answer.footNoteView.getText();
        note.getSpans(0, note.length(), android.text.style.ClickableSpan.class)[0].onClick(answer.footNoteView);
        assertEquals(List.of("https://example.org/rayleigh"), tapped);
        // On the full tab the source line is visible and shows the answer's source.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_answer_cp).getVisibility());
        assertEquals("Open Science Notes", text(home, R.id.txt_answer_cp));

        // Going back to the summary restores its text and hides the source line again.
        click(home, R.id.answer_summaryTab);
        assertEquals("Air scatters blue light more than red light.", text(home, R.id.txt_answer));
        assertEquals(View.GONE, home.findViewById(R.id.txt_answer_cp).getVisibility());
        TestApp.capture(home, "content-answer");
    }

    /** 3. A link to an answer the local database lacks: the update dialog; Update opens the data settings. */
    @Test
    public void missingAnswerOffersDatabaseUpdate() throws Exception {
        // The language is stored directly because Home is opened from an intent carrying a link,
        // not through TestApp.start.
        AppUtils.setLanguage(RuntimeEnvironment.getApplication(), 13);
        TestApp.startServer();
        Home home = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), Home.class)
                .setData(Uri.parse("http://links.example/13107")));
        TestApp.idle(500);
        // getLatestDialog returns the dialog shown most recently, so the update offer must be the
        // newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The expected message is built from the same format string, with the package name and the
        // language's name, so the check follows the resource text.
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).toString().contains(
                home.getString(R.string.CannotFindAnswerUpdateDatabase, home.getPackageName(), home.getString(R.string.English))));
        tapDialogButton(dialog, home.getString(R.string.update));
        assertFalse(dialog.isShowing());
        // Tapping Update must start the data settings activity; the started intent is read from
        // the activity's shadow.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings_Data.class.getName(), next.getComponent().getClassName());
    }

    /** 4. Text zoom: the font-size box, zoom in and out within the bounds, the size kept for the next answer. */
    @Test
    public void zoomTextWithinBoundsAndKeepSize() throws Exception {
        Home home = openSkyAnswer();
        PageViewer answer = (PageViewer) home.findViewById(R.id.txt_answer);
        int start = AppUtils.getFontSize(home);
        // The step and the ceiling come from dimension resources, so the test follows their
        // values.
        int step = home.getResources().getDimensionPixelSize(R.dimen.frag_qna_zoom_step);
        int max = home.getResources().getDimensionPixelSize(R.dimen.frag_qna_max_question_text_size);
        click(home, R.id.fontSizeBtn);
        // The font-size box is a PopupWindow; the application shadow returns the last one shown.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(box.isShowing());
        box.getContentView().findViewById(R.id.btnZoomIn).performClick();
        assertEquals(start + step, AppUtils.getFontSize(home));
        // The answer's text size in pixels must equal the stored size within half a pixel.
        assertEquals(start + step, answer.contentView.getTextSize(), 0.5);
        // After fifty more clicks the stored size must be at most max, and one more click must
        // leave it unchanged. For example, with step 2 and max 30, sizes climb to 30 and stay
        // there.
        for (int i = 0; i < 50; i++)
            box.getContentView().findViewById(R.id.btnZoomIn).performClick();
        int top = AppUtils.getFontSize(home);
        assertTrue(top <= max);
        box.getContentView().findViewById(R.id.btnZoomIn).performClick();
        assertEquals(top, AppUtils.getFontSize(home));
        box.getContentView().findViewById(R.id.btnZoomOut).performClick();
        // One zoom-out click lowers the size by exactly one step from the ceiling.
        assertEquals(top - step, AppUtils.getFontSize(home));

        // The next answer opens at the kept size.
        home.onBackPressed();
        TestApp.idle(300);
        // Back returns to the Astronomy level, where a different answer is opened to show the size
        // is kept across answers.
        tapRow(loadedList(home, R.id.LV_tree), "How far away is the Moon?");
        assertEquals(top - step, ((PageViewer) home.findViewById(R.id.txt_answer)).contentView.getTextSize(), 0.5);
    }

    /** 5. The star stores the favourite; the favourites screen lists it and opens it; a second tap removes it. */
    @Test
    public void favouriteToggleAndFavouritesScreen() throws Exception {
        Home home = openSkyAnswer();
        // The same ImageButton's color filter is read after the click to see the favourite state.
        ImageButton star = (ImageButton) home.findViewById(R.id.btn_fav);
        click(home, R.id.btn_fav);
        // A favourite star carries a SRC_ATOP filter with color -19456; the comparison relies on
        // PorterDuffColorFilter equality by color and mode.
        assertEquals(new PorterDuffColorFilter(-19456, PorterDuff.Mode.SRC_ATOP), star.getColorFilter());

        click(home, R.id.home_menu_favorites);
        assertTrue(screen(home) instanceof FavoritesFragment);
        ListView list = loadedList(home, R.id.LV_favorites);
        assertEquals(List.of("Why is the sky blue?"), rows(list));
        tapRow(list, "Why is the sky blue?");
        assertTrue(screen(home) instanceof AnswerFragment);
        assertEquals("Why is the sky blue?", text(home, R.id.txt_title));
        // The answer screen is new, so its star is looked up again.
        star = (ImageButton) home.findViewById(R.id.btn_fav);
        assertEquals(new PorterDuffColorFilter(-19456, PorterDuff.Mode.SRC_ATOP), star.getColorFilter());
        click(home, R.id.btn_fav);
        // The second tap switches the filter color to 0, which here means the favourite was
        // removed.
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), star.getColorFilter());

        click(home, R.id.back_btn);
        assertTrue(screen(home) instanceof FavoritesFragment);
        // The favourites item is clicked again to reload the list, and the longer idle lets that
        // load finish.
        click(home, R.id.home_menu_favorites);
        TestApp.idle(1000);
        // loadedList is not used here because it waits for at least one row, which an empty
        // favourites list never gives.
        assertEquals(List.of(), rows((ListView) home.currentFragment.target.view.findViewById(R.id.LV_favorites)));
    }

    /** 6. Share: an ACTION_SEND chooser with the question, the answer, the source and the links; the link opens the answer. */
    @Test
    public void shareAnswerSendsChooser() throws Exception {
        Home home = openSkyAnswer();
        click(home, R.id.btn_share);
        // Share starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Why is the sky blue?", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Why does the sky look blue on a clear day?"));
        assertTrue(body, body.contains("Air scatters blue light more than red light."));
        // The body carries both link forms for answer 13101: the web link and the answer scheme
        // link.
        assertTrue(body, body.contains("http://links.example/13101"));
        assertTrue(body, body.contains("answer://13101"));

        // The shared link, opened on another device, shows the same answer.
        Home other = TestApp.open(new Intent(home, Home.class).setData(Uri.parse("http://links.example/13101")));
        assertTrue(screen(other) instanceof AnswerFragment);
        assertEquals("Why is the sky blue?", text(other, R.id.txt_title));
    }

    /** 7. The source line opens the data providers at the answer's source. */
    @Test
    public void sourceLineOpensDataProvider() throws Exception {
        Home home = startIn(13);
        click(home, R.id.home_treeButton);
        tapRow(loadedList(home, R.id.LV_tree), "Health");
        tapRow(loadedList(home, R.id.LV_tree), "What is a balanced diet?");
        click(home, R.id.answer_fullTab);
        // Health Guide is this answer's source, shown on the full tab.
        assertEquals("Health Guide", text(home, R.id.txt_answer_cp));
        click(home, R.id.txt_answer_cp);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DataProvider.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 if dp_no is missing, so 2 proves the provider number was
        // passed.
        assertEquals(2, next.getIntExtra("dp_no", 0));
        // The started intent is fed to a real DataProvider activity so its list can be checked.
        DataProvider providers = Robolectric.buildActivity(DataProvider.class, next).setup().get();
        ListView list = (ListView) providers.findViewById(R.id.lv_data_providers);
        assertEquals(2, list.getAdapter().getCount());
        TestApp.idle(300);
        assertTrue(TestApp.texts(list).containsAll(List.of("Open Science Notes", "Health Guide")));
    }

    /** 8. Search by the keyboard action, a newline and a category change; results open the answer (highlighted) or the tree level. */
    @Test
    public void searchByTitleContentAndEntries() throws Exception {
        Home home = startIn(13);
        click(home, R.id.home_menu_search);
        assertTrue(screen(home) instanceof SearchFragment);
        EditText box = (EditText) home.findViewById(R.id.edit_search);

        box.setText("sleep");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = loadedList(home, R.id.LV_results);
        assertEquals(List.of("How much sleep does an adult need?"), rows(list));
        assertEquals("1 results", text(home, R.id.txt_resultCount));

        // By contents, started by the category change: "blue" is in the text of one answer only.
        box.setText("blue");
        ((RadioButton) home.findViewById(R.id.radio_text)).setChecked(true);
        // Checking the text radio starts a search for the box's current text without any editor
        // action; waitFor polls until the rows match.
        TestApp.waitFor(() -> rows(list).equals(List.of("Why is the sky blue?")), 10000);
        ((RadioButton) home.findViewById(R.id.radio_entries)).setChecked(true);
        // Switching to entries searches for blue again, now among entries, and finds nothing.
        TestApp.waitFor(() -> text(home, R.id.txt_resultCount).equals("No result found"), 10000);

        // By entries, started by a newline.
        box.setText("nutri\n");
        // A trailing newline starts the search on its own.
        TestApp.waitFor(() -> rows(list).equals(List.of("Nutrition")), 10000);
        // The newline is stripped from the box once it has started the search.
        assertEquals("nutri", box.getText().toString());
        box.setText("nu\ntri");
        // A newline inside the text is removed too, joining the parts.
        assertEquals("nutri", box.getText().toString());

        tapRow(list, "Nutrition");
        // An entry result opens the tree at that entry's level, which lists its answers.
        assertTrue(screen(home) instanceof TreeFragment);
        assertEquals(List.of("Why do we need water?"), rows(loadedList(home, R.id.LV_tree)));
        home.onBackPressed();
        TestApp.idle(300);

        // The text first: the category change starts its own search, for the same text.
        box.setText("moon");
        ((RadioButton) home.findViewById(R.id.radio_title)).setChecked(true);
        // Here the radio change comes after the text is set, and the editor action starts another
        // search for the same text; the rows must settle on the title hit.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> rows(list).equals(List.of("How far away is the Moon?")), 10000);
        tapRow(list, "How far away is the Moon?");
        assertTrue(screen(home) instanceof AnswerFragment);
        PageViewer question = (PageViewer) home.findViewById(R.id.txt_question);
        // The opened question must carry exactly one HighlightSpan.
        assertEquals(1, ((android.text.Spanned) question.contentView.getText())
                .getSpans(0, question.contentView.length(), HighlightSpan.class).length);
    }

    /** 9. Every answer opened is counted in Visits under language and No. */
    @Test
    public void visitsRecordedForOpenedAnswers() throws Exception {
        Home home = openSkyAnswer();
        // Opening the answer once creates its row with count 1.
        assertEquals(1, visitCount(13101));
        home.onBackPressed();
        TestApp.idle(300);
        tapRow(loadedList(home, R.id.LV_tree), "Why is the sky blue?");
        // Reopening the same answer raises the same row to 2, while an answer never opened has no
        // row and reads 0.
        assertEquals(2, visitCount(13101));
        assertEquals(0, visitCount(13102));
    }
}
