/*
 * Creates and versions the book_mark_db file, whose three tables hold bookmarks, bookmark folders
 * and browsing history; BookmarkDao and HistoryDao each open it through a fresh instance. Any
 * version change drops all three tables and recreates them, so stored rows are lost on upgrade.
 */
package com.fennelin.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 书签Db帮助类
 */
public final class BookmarkDbHelper extends SQLiteOpenHelper {
    /*** 上下文 */
    private Context context;

    /**
     * @param context 上下文
     */
    public BookmarkDbHelper(Context context) {
        // Version 4: opening a file stored at a lower version runs onUpgrade.
        super(context, "book_mark_db", null, 4);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // book_folder_id and book_index are plain integers with no constraints; BookmarkDao
        // maintains the per-folder ordering itself.
        String sql = "CREATE TABLE IF NOT EXISTS book_mark ( _id  integer primary key autoincrement,"
                + "name text ,icon text ,book_folder_id integer ,book_index integer ,url text "
                + ")";
        StringBuffer sb = new StringBuffer();
        sb.append(sql);
        db.execSQL(sb.toString()); 

        String sql2 = "CREATE TABLE IF NOT EXISTS book_mark_folder(_id  integer primary key autoincrement,name text )";
        StringBuffer bookmarkf = new StringBuffer();
        bookmarkf.append(sql2);
        db.execSQL(bookmarkf.toString());

        String sql3 = "CREATE TABLE IF NOT EXISTS history(_id  integer primary key autoincrement,name text, time text ,url text )";
        StringBuffer history = new StringBuffer();
        history.append(sql3);
        db.execSQL(history.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StringBuffer sb = new StringBuffer();
        sb.append("drop table book_mark");
        db.execSQL(sb.toString());
        StringBuffer sb1 = new StringBuffer();
        sb1.append("drop table book_mark_folder");
        db.execSQL(sb1.toString());
        StringBuffer sb2 = new StringBuffer();
        sb2.append("drop table history");
        db.execSQL(sb2.toString());
        // Rebuilds the dropped tables with the current schema.
        onCreate(db);
    }
}
