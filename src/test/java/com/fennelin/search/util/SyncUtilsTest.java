package com.fennelin.search.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fennelin.search.model.SearchWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The navigation sites reply (cydomain.php) that UrlFetchThread hands to parseCydomainResponse. */
@RunWith(RobolectricTestRunner.class)
public class SyncUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newSitesAreReadAndTheirBatchIdKept() {
        ArrayList sites = SyncUtils.parseCydomainResponse("{\"code\":1,\"newId\":\"7\",\"piclist\":["
                + "{\"name\":\"News\",\"address\":\"http://news.example/\",\"pic\":\"http://127.0.0.1/news.png\"},"
                + "{\"name\":\"Mail\",\"address\":\"http://mail.example/\",\"pic\":\"http://127.0.0.1/mail.png\"}]}", context);

        assertEquals(2, sites.size());
        SearchWord news = (SearchWord) sites.get(0);
        assertEquals("News", news.getName());
        assertEquals("http://news.example/", news.getDescription());
        assertEquals("http://127.0.0.1/news.png", news.getUrl());
        assertEquals("Mail", ((SearchWord) sites.get(1)).getName());
        assertEquals("7", context.getSharedPreferences("cydomain", 0).getString("newId", "0"));
    }

    @Test
    public void noNewSitesGivesNullAndKeepsTheBatchId() {
        context.getSharedPreferences("cydomain", 0).edit().putString("newId", "5").commit();
        assertNull(SyncUtils.parseCydomainResponse("{\"code\":0}", context));
        assertEquals("5", context.getSharedPreferences("cydomain", 0).getString("newId", "0"));
    }
}
