package org.braneTor.Answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.braneTor.Answers.Activities.Home.Home;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerRepository;
import unnamed.AppUtils;
import unnamed.DatabaseManager;
import unnamed.DatabaseNames;
import unnamed.EntryQueries;
import unnamed.ItemEntry;
import unnamed.SelectedSources;
import unnamed.Section;

/** The rules the content jobs rest on: the source filter of the queries, the database names and the data version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentRulesTest {

    static List<String> labels(ArrayList<?> entries) {
        List<String> out = new ArrayList<>();
        for (Object entry : entries)
            out.add(((ItemEntry) entry).label);
        return out;
    }

    static List<String> sorted(ArrayList<?> entries) {
        List<String> out = labels(entries);
        java.util.Collections.sort(out);
        return out;
    }

    static List<String> level(Home home, int parent) throws Exception {
        List<String> out = labels(EntryQueries.queryEntries(home, "answers-en", parent));
        out.addAll(labels(EntryQueries.queryAnswers(home, "answers-en", parent)));
        return out;
    }

    /** Sources as the data settings keep them: all (no filter) or the chosen ones; tree and search follow. */
    @Test
    public void queriesKeepToTheSelectedSources() throws Exception {
        Home home = ContentTest.startIn(13);
        assertTrue(AppUtils.isAllSourcesSelected(home));
        assertEquals(List.of("Science", "Health"), level(home, 0));
        assertEquals(List.of("Nutrition", "Sleep", "What is a balanced diet?"), level(home, 2));
        assertEquals(List.of("How far away is the Moon?", "How many bones does an adult have?", "How much sleep does an adult need?"),
                sorted(AnswerRepository.searchAnswers(home, "answers-en", "how", null, null)));

        // Only the second source (Health Guide) chosen.
        AppUtils.setAllSourcesSelected(home, false);
        ArrayList<Integer> health = new ArrayList<>(List.of(2));
        SelectedSources.saveSourceIds(home, health);
        assertEquals(List.of("Health"), level(home, 0));
        assertEquals(List.of("Nutrition", "Sleep", "What is a balanced diet?"), level(home, 2));
        assertEquals(List.of(), level(home, 3));
        assertEquals(List.of("How much sleep does an adult need?"),
                labels(AnswerRepository.searchAnswers(home, "answers-en", "how", null, null)));
        assertEquals(List.of(), labels(AnswerRepository.searchAnswers(home, "answers-en", "sky", null, null)));
        // Contents: the OR-ed terms stay inside the source filter.
        assertEquals(List.of(), labels(AnswerRepository.searchAnswers(home, "answers-en", null, "blue", "blue")));
        assertEquals(List.of("Why do we need water?"),
                labels(AnswerRepository.searchAnswers(home, "answers-en", null, "sweat", "sweat")));

        // An answer of a source but under no entry is left out, whichever term it matches.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                ContentTest.dbFile("answers-en").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO Answers (ID, No, Title, Question, Answer) VALUES (7, 107, 'Loose', 'q', 'sweat')");
        db.execSQL("INSERT INTO CRs VALUES (21, 107, 53, 2)");
        db.close();
        assertEquals(List.of("Why do we need water?"),
                labels(AnswerRepository.searchAnswers(home, "answers-en", null, "sweat", "sweat")));
    }

    /** An answer's numbers are written in the app language's digits. */
    @Test
    public void answerNumbersInTheLanguageDigits() throws Exception {
        Home home = ContentTest.startIn(12);
        ContentTest.click(home, R.id.home_treeButton);
        ContentTest.tapRow(ContentTest.loadedList(home, R.id.LV_tree), "علوم");
        ContentTest.tapRow(ContentTest.loadedList(home, R.id.LV_tree), "زیست‌شناسی");
        ContentTest.tapRow(ContentTest.loadedList(home, R.id.LV_tree), "بدن انسان بالغ چند استخوان دارد؟");
        assertEquals("انسان بالغ \u06f2\u06f0\u06f6 استخوان دارد.", ContentTest.text(home, R.id.txt_answer));
    }

    /** Names per language ("-" for a missing file), on-demand unpacking, and the data version read from Info. */
    @Test
    public void databaseNamesAndDataVersion() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        AppUtils.setLanguage(app, 12);
        assertEquals("answers-fa", DatabaseNames.getDatabaseName(app, false, 12));
        assertEquals("-", DatabaseNames.getDatabaseName(app, true, 12));
        assertEquals("quickinfo-fa", AppUtils.getDbFileName(app, false));
        assertEquals("-", AppUtils.getDbFileName(app, true));
        // No database yet: the version is the "unknown" one.
        assertEquals("1990010100000100", AppUtils.getLocalDataVersion(app));
        assertFalse(DatabaseManager.ensureDatabase(app, "-", Section.Answer));

        Home home = TestApp.start();
        assertEquals("answers-fa", DatabaseNames.getDatabaseName(home, true, 12));
        assertEquals("-", DatabaseNames.getDatabaseName(home, true, 13));
        assertEquals("2024061012000000", AppUtils.getLocalDataVersion(home));
        // Another language's database is unpacked when first asked for.
        assertTrue(DatabaseManager.ensureDatabase(home, "answers-en", Section.Answer));
        assertEquals("answers-en", DatabaseNames.getDatabaseName(home, true, 13));
    }
}
