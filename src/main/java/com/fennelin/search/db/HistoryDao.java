/*
 * Stores visited pages in the history table of book_mark_db. addHistory first asks historyExists
 * for a row with the same name, day-level time and URL, and inserts only when none is found. As a
 * result, repeated visits to one page on one day leave a single row. getHistory returns rows
 * newest first, and clearHistory deletes them all. Each method opens and closes its own database
 * while holding the lock on the "" literal, which is the same object BookmarkDao locks on.
 */
package com.fennelin.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录数据库Dao类
 */
public final class HistoryDao {

    /**
     * 获取所有的历史记录
     * @return
     */
    public static List getHistory(Context context) {

        List historys = new ArrayList();
        synchronized ("") {
            BookmarkDbHelper dba = new BookmarkDbHelper(context);
            SQLiteDatabase db = dba.getReadableDatabase();

            StringBuffer sbRs = new StringBuffer();
            // _id grows with each insert, so descending order lists the newest visits first.
            sbRs.append("select _id , name , time , url from history order by _id  desc ");

            Cursor cursor = db.rawQuery(sbRs.toString(), null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    HistoryItem e = new HistoryItem();
                    e.setTime(cursor.getString(2));
                    e.setId(cursor.getInt(0));
                    e.setName(cursor.getString(1));
                    e.setUrl(cursor.getString(3));
                    // State is not stored, so every loaded item starts at 0.
                    e.setState(0);
                    historys.add(e);
                }  while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
            db = null;

        }
        return historys;
    }

    /**
     * 添加历史记录
     * @param context 上下文
     * @param name 历史名称
     * @param url 地址
     */
    public static void addHistory(Context context, String name, String url) {
        // A null or blank name or URL is ignored.
        if(name==null||url==null||name.trim().equals("")||url.trim().equals("")){
            return;
        }
        HistoryItem e = new HistoryItem();
        // time keeps only the day, per HistoryItem.DATE_FORMAT, so a second visit to the same page
        // with the same title on the same day matches an existing row and is not stored.
        e.setTimeFromMillis(System.currentTimeMillis());
        e.setName(name);
        e.setUrl(url);
        if(historyExists(context,e)){
            return;
        }
        synchronized ("") {
            BookmarkDbHelper dba = new BookmarkDbHelper(context);
            SQLiteDatabase db = dba.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", e.getName());
            values.put("time", e.getTime());
            values.put("url", e.getUrl());
            db.insert("history", null, values);
            db.close();
            db = null;
            dba = null;
          }
    }
    
    /**
     * 检查是否存在相同的历史记录
     * @param context
     * @param item
     * @return
     */
    private static boolean historyExists(Context context,HistoryItem item){
        synchronized ("") {
            BookmarkDbHelper dba = new BookmarkDbHelper(context);
            SQLiteDatabase db = dba.getReadableDatabase();
            // All three values are bound as parameters and must match exactly.
            Cursor cursor = db.query("history", new String[]{"_id"}, "name = ? and time = ? and url = ? ", new String[]{item.getName(),item.getTime(),item.getUrl()}, null, null, null);
            int count =  cursor.getCount();
            cursor.close();
            db.close();
            return count>0;
        }
    }

    /**
     * 清空历史记录
     * @param context Context
     */
    public static void clearHistory(Context context) {
        synchronized ("") {
            BookmarkDbHelper dba = new BookmarkDbHelper(context);
            SQLiteDatabase db = dba.getWritableDatabase();
            StringBuffer sbRs = new StringBuffer();
            sbRs.append(" delete from history");
            // Deletes every row; with AUTOINCREMENT, later ids keep counting up from the old
            // highest id rather than restarting.
            db.execSQL(sbRs.toString());
            db.close();
            db = null;
            dba = null;

          }
    }


}
