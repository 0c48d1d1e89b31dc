/*
 * Checks that HistoryDao.addHistory merges only repeats that share the same name, address and day.
 * A row dated yesterday is written straight into the history table, then four adds for today are
 * made and counted through getHistory.
 */
package com.fennelin.search.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.util.SyncUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** History keeps one row per name, address and day. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void oneRowPerNameAddressAndDay() {
        SQLiteDatabase db = new BookmarkDbHelper(context).getWritableDatabase();
        ContentValues yesterday = new ContentValues();
        yesterday.put("name", "News");
        yesterday.put("url", "http://news.example/");
        yesterday.put("time", SyncUtils.getYesterdayString());
        db.insert("history", null, yesterday);
        db.close();

        HistoryDao.addHistory(context, "News", "http://news.example/");
        HistoryDao.addHistory(context, "News", "http://news.example/");
        HistoryDao.addHistory(context, "News", "http://news.example/sport");
        HistoryDao.addHistory(context, "Sport", "http://news.example/sport");

        // The two identical News adds make one row, and the sport address and the Sport name each
        // add one more. Yesterday's News row is not merged with today's, so the total is 1 + 1 + 1
        // + 1 = 4.
        assertEquals(4, HistoryDao.getHistory(context).size());
    }
}
