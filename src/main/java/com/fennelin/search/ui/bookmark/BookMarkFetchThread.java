/*
 * Reads the last stored bookmark id, appends it to the bookmarks URL, fetches the reply on this
 * thread and hands the text to SyncUtils.syncBookmarks.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;

import com.fennelin.search.net.HttpFetcher;
import com.fennelin.search.util.Config;
import com.fennelin.search.util.SyncUtils;

/**
 * Fetches the server's bookmarks newer than the last batch ("newid" in prefs "bmdomain") and adds
 * them at the root. BrowserActivity starts it once when the browser starts.
 */
public final class BookMarkFetchThread extends Thread {
    private final Context context;

    public BookMarkFetchThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // "0" is the value used when no id has been stored under "newid" yet.
        String nid = context.getSharedPreferences("bmdomain", Context.MODE_PRIVATE).getString("newid", "0");
        SyncUtils.syncBookmarks(new HttpFetcher().fetchString(context, Config.bookmarksUrl + nid), context);
    }
}
