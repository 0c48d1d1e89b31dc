/*
 * Provides connectivity and storage checks, date strings for today and yesterday, and parsers for
 * server sync responses. syncBookmarks and parseCydomainResponse act only when the JSON carries a
 * non-zero "code". The first records the batch id and name/url pairs in the "bmdomain" preferences
 * and inserts each bookmark through BookmarkDao. The second stores "newId" in the "cydomain"
 * preferences, where CydomainStore reads it to tag rows, and returns the parsed SearchWord list.
 */
package com.fennelin.search.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.HistoryItem;
import com.fennelin.search.model.SearchWord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncUtils {

    public static boolean isSdCardMounted() {
        // A non-null root means external storage is mounted and its directory is writable.
        return null != StoragePaths.getStorageRoot();
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Having no active network and any exception during the lookup both count as
                // offline.
                return mNetworkInfo.isConnected();
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    private static String formatDayOffset(int dayOffset) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.add rolls over month and year ends, so an offset of -1 on the first of a month
        // gives the last day of the previous month, formatted with HistoryItem.DATE_FORMAT.
        calendar.add(Calendar.DATE, dayOffset);
        date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(HistoryItem.DATE_FORMAT);
        return format.format(date);
    }

    public static String getTodayString() {
        return formatDayOffset(0);
    }

    public static String getYesterdayString() {
        return formatDayOffset(-1);
    }

    public static String readStream(InputStream inputStream) {
        InputStreamReader in = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(in);

        String line = "";
        StringBuilder sb = new StringBuilder();
        try {
            // Lines are concatenated without separators, and the stream is closed in finally even
            // after a read error.
            while ((line = buffreader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Package-visible cache of the folder list, replaced on every syncBookmarks call before the
     * response is checked.
     */
    static List bookmarkFolders = null;

    public static void syncBookmarks(String str_result, Context context) {
        bookmarkFolders = BookmarkDao.getBookmarkFolders(context);
        if (str_result != null && !"".equals(str_result)) {
            try {
                JSONObject json_result = new JSONObject(str_result);
                int code = 0;
                if (json_result.has("code")) {
                    code = json_result.getInt("code");
                }
                // A missing "code" defaults to 0, which skips every write.
                if (code != 0) {
                    SharedPreferences.Editor bmdomain = context.getSharedPreferences("bmdomain", Context.MODE_PRIVATE).edit();
                    String newid = json_result.getString("newid");
                    bmdomain.putString("newid", newid);
                    JSONArray bookmarkArray = json_result.getJSONArray("bookmarklist");
                    Bookmark bookmark = null;

                    if (bookmarkArray != null && !bookmarkArray.equals("")) {
                        for (int i = 0; i < bookmarkArray.length(); i++) {
                            JSONObject temp = bookmarkArray.getJSONObject(i);
                            // Pairs are stored under indexed keys, so a list of two writes name0,
                            // url0, name1 and url1. Each bookmark is also inserted with folder id
                            // -1.
                            bmdomain.putString("name" + i, temp.getString("name"));
                            bmdomain.putString("url" + i, temp.getString("url"));

                            bookmark = new Bookmark();
                            bookmark.setName(temp.getString("name"));
                            bookmark.setUrl(temp.getString("url"));
                            bookmark.setFolderId(-1);
                            BookmarkDao.insertBookmark(bookmark, context);
                        }
                    }
                    // Preference edits are committed only here, after the loop. An exception from
                    // a missing "newid" or "bookmarklist" therefore leaves the preferences
                    // unchanged.
                    bmdomain.commit();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static ArrayList parseCydomainResponse(String str_result, Context context) {
        if (str_result == null || "".equals(str_result))
            return null;
        SearchWord word = null;
        ArrayList<SearchWord> data = null;
        try {
            JSONObject json = new JSONObject(str_result);
            // As in syncBookmarks, a missing "code" counts as 0 and the method returns null
            // without touching the preferences.
            int code = json.has("code") ? json.getInt("code") : 0;
            if (code != 0) {
                // The list is created before "newId" is read, so a JSON error from here on returns
                // the items parsed so far, possibly an empty list. Null means empty input, a code
                // of 0, or an error before this point.
                data = new ArrayList<SearchWord>();
                SharedPreferences sp = context.getSharedPreferences("cydomain", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("newId", json.getString("newId"));
                editor.commit();
                // Without "piclist" the result is an empty list. Within an item, any missing field
                // is left unset on its SearchWord.
                if (json.has("piclist")) {
                    JSONArray array = json.getJSONArray("piclist");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = null;
                        object = array.getJSONObject(i);
                        word = new SearchWord();
                        if (object.has("address")) {
                            word.setDescription(object.getString("address"));
                        }
                        if (object.has("name")) {
                            word.setName(object.getString("name"));
                        }
                        if (object.has("pic")) {
                            word.setUrl(object.getString("pic"));
                        }

                        data.add(word);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
