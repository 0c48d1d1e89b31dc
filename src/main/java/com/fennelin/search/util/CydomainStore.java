/*
 * Keeps SearchWord entries in the "cydomain" table, opened through SilentDbHelper, and tags each
 * row with a batch id. That id is the "newId" value in the "cydomain" preferences, which
 * SyncUtils.parseCydomainResponse writes. Rows with batch 0 form a default set read by
 * loadDefaultEntries, loadLatestEntries reads the rows of the highest batch, and deleteOldEntries
 * drops batches older than the current id. Every public method locks on the string literal
 * "cydomain", which the language interns, so all of them share one monitor and run one at a time
 * within the process. Each method opens its own database and closes it in finally.
 */
package com.fennelin.search.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.model.SearchWord;

import java.util.ArrayList;

public final class CydomainStore {
    public static void insertSearchWord(Context context, SearchWord word) {
        String str = "cydomain";
        synchronized (str) {
            if (context != null) {
                SQLiteDatabase db = null;
                try {
                    // A null word throws inside this try, so it is only printed and nothing is
                    // inserted.
                    db = new SilentDbHelper(context).getWritableDatabase();

                    ContentValues values = new ContentValues();
                    // The word's description goes into the "address" column and its URL into
                    // "pic", matching how both load methods read them back.
                    values.put("name", word.getName());
                    values.put("address", word.getDescription());
                    values.put("pic", word.getUrl());
                    // Without a stored id the row gets "0" and joins the default set that
                    // loadDefaultEntries returns.
                    values.put("newid", context.getSharedPreferences("cydomain", Context.MODE_PRIVATE).getString("newId", "0"));
                    db.insert("cydomain", null, values);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    closeQuietly(db);
                }
            }
        }
    }

    private static void closeQuietly(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Returns false only for a null context. A stored id of "0", a completed delete and a caught
     * exception all return true.
     */
    public static boolean deleteOldEntries(Context context) {
        String str = "cydomain";
        synchronized (str) {
            if (context != null) {
                SQLiteDatabase db = null;
                try {
                    db = new SilentDbHelper(context).getWritableDatabase();

                    SharedPreferences cydomain_shar = context.getSharedPreferences("cydomain", Context.MODE_PRIVATE);
                    String id = cydomain_shar.getString("newId", "0");
                    if (id.equals("0")) {
                        return true;
                    }
                    // Example: with a stored id of "5", rows tagged 1 to 4 are removed, while the
                    // default rows at 0 and the current batch 5 stay.
                    db.execSQL("delete from cydomain where newid>0 and newid<?", new Object[]{id});
                    // Sets the AUTOINCREMENT counter that SQLite keeps for this table in
                    // sqlite_sequence back to 0 after the delete.
                    db.execSQL("update sqlite_sequence set seq=0 where name='cydomain'");
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return true;
                } finally {
                    closeQuietly(db);
                }
            }
        }
        return false;
    }

    public static ArrayList loadLatestEntries(Context context) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        ArrayList<SearchWord> data = new ArrayList<SearchWord>();
        String str = "cydomain";
        synchronized (str) {
            if (context != null) {

                try {
                    db = new SilentDbHelper(context).getReadableDatabase();

                    // The descending order puts the highest batch id first. On an empty table
                    // moveToFirst fails and getInt throws, so the catch returns null.
                    Cursor c = db.rawQuery("select distinct newid from cydomain order by newid desc", null);
                    c.moveToFirst();
                    int indexId = c.getInt(0);
                    c.close();
                    // The id is an int read from the table, so it is joined into the SQL text as a
                    // number. If the highest id is 0, this returns the default set.
                    cursor = db.rawQuery("select * from  cydomain where newid = " + indexId, null);
                    while (cursor.moveToNext()) {
                        SearchWord word = new SearchWord();
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String pic = cursor.getString(cursor.getColumnIndex("pic"));
                        word.setName(name);
                        word.setDescription(address);
                        word.setUrl(pic);
                        data.add(word);
                    }
                    // A non-null result is the list for that batch. Null means a null context or a
                    // failure in either query.
                    return data;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    closeQuietly(db);
                }
            } else {
                return null;
            }
        }
    }

    public static ArrayList loadDefaultEntries(Context context) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        ArrayList<SearchWord> data = new ArrayList<SearchWord>();
        String str = "cydomain";
        synchronized (str) {
            if (context != null) {

                try {
                    db = new SilentDbHelper(context).getReadableDatabase();

                    // Returns an empty list when no default rows exist, and null for a null
                    // context or a query error, so callers must tell these cases apart.
                    cursor = db.rawQuery("select * from  cydomain where newid=0", null);
                    while (cursor.moveToNext()) {
                        SearchWord word = new SearchWord();
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String pic = cursor.getString(cursor.getColumnIndex("pic"));
                        word.setName(name);
                        word.setDescription(address);
                        word.setUrl(pic);
                        data.add(word);
                    }
                    return data;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    closeQuietly(db);
                }
            } else {
                return null;
            }
        }
    }

}
