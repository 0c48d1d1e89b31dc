/*
 * Creates a version-1 SQLite database named silent_db with one table, cydomain, and seeds it with
 * twelve rows. Each row has a name, an empty pic, newid 0 and an address. SQLiteOpenHelper calls
 * onCreate only when the database does not exist yet, so the rows are written once. onUpgrade
 * leaves everything as it is.
 */
package com.fennelin.search.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SilentDbHelper extends SQLiteOpenHelper {
    public SilentDbHelper(Context c) {
        super(c, "silent_db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // _id is autoincrement, so on a new table the seeded rows get ids 1 through 12 in
        // insertion order.
        StringBuffer sb = new StringBuffer();

        // IF NOT EXISTS lets the statement succeed even if the table is already present.
        sb.append("CREATE TABLE IF NOT EXISTS cydomain (");
        sb.append(" _id  integer primary key autoincrement,");
        sb.append("name text ,pic  text,newid integer ,address text");
        sb.append(")");
        db.execSQL(sb.toString());

        // One ContentValues is reused for every row, and clear() empties it before each new row.
        ContentValues cv = new ContentValues();

        cv.put("name", "网址导航");

        cv.put("address", "http://js.50bang.org/?formType=7357");
        cv.put("pic", "");
        // newid is passed as the string 0; the integer column's affinity stores it as the integer
        // 0.
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "天气");

        cv.put("address", "http://js.50bang.org/?formType=7358");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "软件游戏");

        cv.put("address", "http://js.50bang.org/?formType=7359");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "小说");

        cv.put("address", "http://js.50bang.org/?formType=7360");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "百度");

        cv.put("address", "http://js.50bang.org/?formType=7361");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "淘宝");

        cv.put("address", "http://js.50bang.org/?formType=7362");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "新浪");

        cv.put("address", "http://js.50bang.org/?formType=7363");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "热门影视");

        cv.put("address", "http://js.50bang.org/?formType=7364");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "苏宁易购");

        cv.put("address", "http://js.50bang.org/?formType=7365");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "劲爆手游");

        cv.put("address", "http://js.50bang.org/?formType=7367");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "58同城");

        cv.put("address", "http://js.50bang.org/?formType=7368");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);

        cv.clear();
        cv.put("name", "淘宝旅行");

        cv.put("address", "http://js.50bang.org/?formType=7369");
        cv.put("pic", "");
        cv.put("newid", "0");
        db.insert("cydomain", null, cv);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
