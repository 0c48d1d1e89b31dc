/*
 * Checks SuggestionDao's stored searches. Rows with chosen times are written straight into the
 * history_suggestion table of fennelinSearchBox.db, new searches go through addSuggestion, and
 * results are read from searchSuggestions as plain texts. The tests show that results come newest
 * first, that a repeated search is kept once and moved to the top, that the table is capped at
 * fifty rows, and that matching is by prefix.
 */
package com.fennelin.search.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.model.SearchSuggestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The search box's stored searches. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SuggestionDao dao;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(SuggestionDao.class, "instance", null); // each test has a new application
        dao = SuggestionDao.getInstance(context);
    }

    /** A search stored earlier, at the given time. */
    private void stored(String text, String time) {
        // Opening the same database file by name lets the test plant rows with times of its own
        // choosing, which addSuggestion gives no way to set.
        SQLiteDatabase db = context.openOrCreateDatabase("fennelinSearchBox.db", 0, null);
        ContentValues values = new ContentValues();
        values.put("suggestion_name", text);
        values.put("suggestion_intime", time);
        db.insert("history_suggestion", null, values);
        db.close();
    }

    private void add(String text) {
        SearchSuggestion s = new SearchSuggestion();
        s.setText(text);
        dao.addSuggestion(s);
    }

    private List<String> search(String param) {
        List<String> texts = new ArrayList<>();
        for (Object s : dao.searchSuggestions(param)) {
            texts.add(((SearchSuggestion) s).getText());
        }
        return texts;
    }

    @Test
    public void newestFirstAndARepeatedSearchMovesToTheTop() {
        stored("older", "2019-01-01 00:00:00");
        stored("old", "2020-01-01 00:00:00");
        // An empty parameter returns every row. The 2020 row comes before the 2019 row, so the
        // order follows the stored time.
        assertEquals(Arrays.asList("old", "older"), search(""));
        add("older");
        // Only two texts come back, so adding an existing text refreshes that row instead of
        // storing a second copy.
        assertEquals(Arrays.asList("older", "old"), search(""));
    }

    @Test
    public void keepsFiftyReplacingTheOldest() {
        for (int i = 0; i < 50; i++) {
            // Rows w00 to w49 get the seconds 00 to 49, which makes w00 the oldest row.
            stored(String.format("w%02d", i), String.format("2020-01-01 00:00:%02d", i));
        }
        add("new");
        SQLiteDatabase db = context.openOrCreateDatabase("fennelinSearchBox.db", 0, null);
        assertEquals(50, DatabaseUtils.queryNumEntries(db, "history_suggestion"));
        db.close();
        // After the fifty-first search the count is still 50 and w00 is no longer found, so the
        // oldest row was dropped to make room.
        assertEquals(Arrays.asList(), search("w00"));
        assertEquals(Arrays.asList("new"), search("new"));
    }

    @Test
    public void matchesByPrefix() {
        add("apple");
        add("pineapple");
        add("app's store");
        // "pineapple" contains "app" but does not start with it, so it must stay out of the
        // result; comparing as sets ignores the order.
        assertEquals(new HashSet<>(Arrays.asList("apple", "app's store")), new HashSet<>(search("app")));
        // A parameter holding a single quote still matches, and it narrows the result to the one
        // text that contains the quote.
        assertEquals(Arrays.asList("app's store"), search("app'"));
    }
}
