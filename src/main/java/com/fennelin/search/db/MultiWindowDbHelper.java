/*
 * Persists the open tabs in multiWindow.db, a file separate from book_mark_db, with one row per
 * tab keyed by tab_id. loadTabs rebuilds OpenTab objects from these rows in tab_id order. Only id,
 * title, URL and view state are stored, not the view or thumbnail. clearTabs, saveTab and loadTabs
 * all hold the static lock, so they are serialized across every instance of this helper in the
 * process, and each closes the database it opened.
 */
package com.fennelin.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennelin.search.model.OpenTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 多窗口模式数据存储.
 */
public final class MultiWindowDbHelper extends SQLiteOpenHelper {
    
    /** 多窗口同步锁 */
    private static final Object lock = new Object();

    /**
     * 构造
     * @param context Context
     */
    public MultiWindowDbHelper(Context context) {
        // Version 1; a later version runs onUpgrade, which discards saved tabs.
        super(context, "multiWindow.db", null, 1);
    }
    
    /**
     * 清除已存储会话
     */
    public void clearTabs(){
        synchronized (lock) {
            SQLiteDatabase database = this.getWritableDatabase();
            // A null where clause deletes every stored tab.
            database.delete("multiWindow", null, null);
            database.close();
        }
    }
    
    /**
     * 保存一条新的会话记录
     * @param tab OpenTab
     * @param tabId int
     */
    public void saveTab(OpenTab tab, int tabId){
        // The values are built before taking the lock, so only the database work is serialized.
        ContentValues values = new ContentValues();
        values.put("tab_id", tabId);
        values.put("title", tab.getTitle());
        values.put("url", tab.getUrl());
        values.put("view_state", tab.getViewState());
        synchronized (lock) {
            SQLiteDatabase db = this.getWritableDatabase();
            // tab_id is the primary key, so saving an id that is already stored throws
            // SQLException; clearing first lets a whole set of tabs be saved again.
            db.insertOrThrow("multiWindow", null, values);
            db.close();
        }
    }
    
    /** 表字段数组 */
    private static final String[] columns = {
        "tab_id",
        "title",
        "url",
        "view_state"
    };
    
    /**
     * 读取已存储会话记录
     * @return
     */
    public List loadTabs(){
        List list = new ArrayList();
        synchronized (lock) {
            SQLiteDatabase database = this.getReadableDatabase();
            // In tab_id order: the order the tabs were saved in.
            Cursor cursor = database.query("multiWindow", 
                columns, 
                null, 
                null, 
                null, 
                null, 
                "tab_id");
            while(cursor.moveToNext()){
                // Columns are looked up by name, so their order in columns does not matter.
                int tabId = cursor.getInt(cursor.getColumnIndex("tab_id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                int viewState = cursor.getInt(cursor.getColumnIndex("view_state"));
                //生成实例
                OpenTab tab = new OpenTab();
                tab.setTabId(tabId);
                tab.setTitle(title);
                tab.setUrl(url);
                tab.setViewState(viewState);
                list.add(tab);
            }
            cursor.close();
            database.close();
        }
        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS multiWindow(tab_id INTEGER PRIMARY KEY, title TEXT, url TEXT, view_state INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Saved tabs are lost on upgrade because the table is dropped before being recreated.
        db.execSQL("DROP TABLE IF EXISTS multiWindow");
        db.execSQL("CREATE TABLE IF NOT EXISTS multiWindow(tab_id INTEGER PRIMARY KEY, title TEXT, url TEXT, view_state INTEGER);");
    }

}
