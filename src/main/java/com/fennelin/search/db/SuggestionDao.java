/*
 * Keeps the user's past search terms in the history_suggestion table of fennelinSearchBox.db,
 * opened directly through Context rather than a SQLiteOpenHelper. addSuggestion doubles single
 * quotes for its SQL literals. If a matching row exists, it refreshes that row's timestamp.
 * Otherwise it hands off to insertSuggestion, which adds a row while fewer than 50 exist and
 * otherwise overwrites the oldest one. searchSuggestions returns at most the 20 newest terms: all
 * terms for an empty query, or those starting with the query otherwise. readSuggestion turns
 * doubled quotes back into single ones. Every step opens and closes the database on its own.
 */
package com.fennelin.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.model.SearchSuggestion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索历史记录维护.
 */
public final class SuggestionDao {
    
    /** 单例实例 */
    private static SuggestionDao instance;
    
    /** Context */
    private Context context;

    /**
     * 构造方法
     */
    private SuggestionDao(Context context){
        // The table is created on the first getInstance, in fennelinSearchBox.db, a file separate
        // from book_mark_db. The singleton keeps the first context it receives, and creation is
        // not synchronized.
        this.context = context;
        //建立或打开数据库
        SQLiteDatabase database = this.openDatabase();
        //建立表格
        database.execSQL("CREATE TABLE IF NOT EXISTS history_suggestion(id INTEGER PRIMARY KEY, suggestion_name TEXT, suggestion_intime TEXT);");
        //关闭当前数据库
        database.close();
    }
    
    /**
     * 将记录转换成对象
     * @param cursor
     * @return
     */
    private static SearchSuggestion readSuggestion(Cursor cursor){
        // 读取名称
        String text = cursor.getString(cursor.getColumnIndex("suggestion_name"));
        // 如有必要进行转换
        if(text.contains("''")){
            // Undoes the doubling used in SQL literals; "''" has no regex metacharacters, so
            // replaceAll acts as a plain replace.
            text = text.replaceAll("''", "'");
        }
        SearchSuggestion result = new SearchSuggestion();
        result.setText(text);
        return result;
    }
    
    /**
     * 获取单例
     * @return instance
     */
    public static SuggestionDao getInstance(Context context) {
        if(instance == null){
            instance = new SuggestionDao(context);
        }
        return instance;
    }
    
    /**
     * 建立或打开数据库
     * @return
     */
    private SQLiteDatabase openDatabase(){
        // MODE_PRIVATE keeps the file private to this app.
        return context.openOrCreateDatabase("fennelinSearchBox.db", Context.MODE_PRIVATE, null);
    }
    
    /**
     * 添加一条搜索记录
     * @param suggestion
     */
    private void insertSuggestion(SearchSuggestion suggestion){
        //打开数据库
        SQLiteDatabase database = this.openDatabase();
        Cursor cursor = database.query("history_suggestion", //表名
                null, //列名无用
                null, //查询条件无用
                null, 
                null, 
                null, 
                "suggestion_intime asc");//按插入时间升序排序
        //如果多于50条则替换时间最早的一条
        cursor.moveToFirst();
        // Counts rows by stepping through the cursor; the total equals cursor.getCount().
        int count = 0;
        while(!cursor.isAfterLast()){
            count++;
            cursor.moveToNext();
        }
        //检查数据库中现有搜索记录个数是否超过最大值
        //关闭结果集
        cursor.close();
        //关闭当前数据库
        database.close();
        //该条记录
        String text = suggestion.getText();
        // Caps the table at 50 rows: with 49 stored, the new term becomes the 50th; with 50
        // stored, the oldest row is overwritten instead of adding one.
        if(count < 50){
            //若没超过最大值,则直接添加
            SQLiteDatabase database2 = this.openDatabase();
            ContentValues values = new ContentValues();
            values.put("suggestion_name", text);
            // Timestamps are zero-padded and ordered from year to second, so sorting them as text
            // sorts them by time; terms saved within the same second have no defined order between
            // them.
            values.put("suggestion_intime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));
            database2.insert("history_suggestion", null, values);
            database2.close();
        }else{
            SQLiteDatabase database2 = this.openDatabase();
            cursor = database2.query("history_suggestion", //表名
                    null, //列名无用
                    null, //查询条件无用
                    null, 
                    null, 
                    null, 
                    "suggestion_intime asc");//按插入时间升序排序
            SearchSuggestion last = null;
            // After the ascending sort, the first row is the oldest entry.
            if(cursor.moveToFirst()){
                last = readSuggestion(cursor);
            }
            cursor.close();
            database2.close();
            if(last != null){
                //如果存在对应记录则替换,否则不操作
                SQLiteDatabase database3 = this.openDatabase();
                ContentValues values = new ContentValues();
                values.put("suggestion_name", text);
                values.put("suggestion_intime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date()));
                // Matches by name, so every row holding the oldest term's text is overwritten with
                // the new term and the current time.
                database3.update("history_suggestion",
                    values, 
                    "suggestion_name = ?",
                    new String[] { last.getText() });
                database3.close();
            }
        }
    }
    
    /**
     * 查找
     * @param param
     * @return
     */
    public List searchSuggestions(String param){
        List result = new ArrayList();
        //打开数据库
        SQLiteDatabase database = this.openDatabase();
        // param must not be null; the empty string lists the newest terms.
        if(param.equals("")){
            Cursor cursor = database.query("history_suggestion",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "suggestion_intime desc");//按插入时间降序排序
            cursor.moveToFirst();
            int count = 0;
            while(!cursor.isAfterLast()){
                result.add(readSuggestion(cursor));
                count++;
                //获取20条最新记录后结束
                if(count >= 20){
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
        }else{
            //开始查找
            Cursor cursor = database.query("history_suggestion",
                    null,
                    "suggestion_name LIKE '" + 
                        (param.contains("'") ? param.replaceAll("'", "''") : param) + 
                        "%'",
                    null,
                    null,
                    null,
                    "suggestion_intime desc");//按插入时间降序排序
            cursor.moveToFirst();
            int count = 0;
            while(!cursor.isAfterLast()){
                result.add(readSuggestion(cursor));
                count++;
                //获取20条最新记录后结束
                if(count >= 20){
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
        }
        return result;
    }
    
    /**
     * 清空已有搜索记录
     */
    public void clearHistory(){
        // Deletes every stored term.
        SQLiteDatabase database = this.openDatabase();
        database.delete("history_suggestion", null, null);
        database.close();
    }
    
    /**
     * 添加新的记录
     * @param suggestion
     */
    public void addSuggestion(SearchSuggestion suggestion){
        //取得该条记录
        String text = suggestion.getText();
        // The doubled text is used only inside the literal SQL below, where '' reads as one quote,
        // so it matches the raw text that insertSuggestion stores.
        if(text.contains("'")){
            text = text.replaceAll("'", "''");
        }
        //检验该条记录是否存在
        SQLiteDatabase database = this.openDatabase();
        Cursor cursor = database.query("history_suggestion", //表名
                null, //查询返回的列名
                "suggestion_name = '" + text + "'", //查询条件
                null, 
                null, 
                null, 
                null);
        boolean exists = cursor.getCount() > 0;
        //关闭结果集
        cursor.close();
        //关闭当前数据库
        database.close();
        if(exists){
            //替换已有记录
            SQLiteDatabase database2 = this.openDatabase();
            ContentValues values = new ContentValues();
            // Only the timestamp changes, which moves an existing term to the top of the
            // newest-first list without adding a row.
            values.put("suggestion_intime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));
            database2.update("history_suggestion", 
                    values, 
                    "suggestion_name = '" + text + "'",
                    null);
            database2.close();
        }else{
            // The original object is passed, so insertSuggestion stores the unescaped text.
            insertSuggestion(suggestion);
        }
    }
}
