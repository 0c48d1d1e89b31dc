/*
 * Reads and writes bookmark and bookmark-folder rows in the book_mark_db database built by
 * BookmarkDbHelper. Most public methods create their own helper and open the database. They run
 * one query or write, then close the cursor and database before returning. moveBookmark and
 * updateBookmarkIndex instead work on a database the caller passes in, and they leave it open.
 * Within a folder, bookmarks are ordered by book_index, and both insertBookmark and moveBookmark
 * place a row after the folder's current highest index through getMaxBookIndex. The locks on the
 * literal "" use one interned String object, the same one HistoryDao locks on.
 */
package com.fennelin.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 书签数据库Dao类
 */
public final class BookmarkDao {

    /**
     * 获取最大的书签序号
     * @param db  SQLiteDatabase
     * @param bookmark 书签，取其所在文件夹ID
     * @return i
     */
    private static int getMaxBookIndex( SQLiteDatabase db, Bookmark bookmark) { 
        StringBuffer sbRs = new StringBuffer(); 
        sbRs.append("select max(book_index) from book_mark where book_folder_id = "+bookmark.getFolderId());
        Cursor cursor = db.rawQuery(sbRs.toString(), null);     
        // An aggregate without GROUP BY always returns exactly one row, so there is a row to read
        // even for a folder with no bookmarks, where max() yields NULL.
        cursor.moveToFirst();     
        int maxIndex = cursor.getInt(0) ;   
        cursor.close();
        return maxIndex ;
    }

    /**
     * 获取所有文件夹列表 
     * @param context
     * @return
     */
    public static List getBookmarkFolders(Context context) {
        
        List folders = new ArrayList();   
        BookmarkDbHelper dba = new BookmarkDbHelper(context);     
        SQLiteDatabase db = dba.getReadableDatabase();   
        StringBuffer sbRs = new StringBuffer(); 
        sbRs.append("select _id , name from book_mark_folder");     
        
        Cursor cursor = db.rawQuery(sbRs.toString(), null);    
        // With no folders the list stays empty; the check is needed because the do/while reads a
        // row before it tests moveToNext.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();   
            do {   
                BookmarkFolder e = new BookmarkFolder();
                // Column 0 is _id and column 1 is name; with no ORDER BY, folder order is whatever
                // SQLite returns.
                e.setName(cursor.getString(1));     
                e.setId(cursor.getInt(0));
                folders.add(e);   
            } while (cursor.moveToNext()); 
        }   
        cursor.close();   
        db.close();   
        db = null;   
        dba = null;   
        return folders;
    }
    
    /**
     * 获取某一文件夹下的书签
     * @param folderId
     * @return
     */
    public static Map getBookmarks(int folderId,Context context) {

        // The result is keyed by book_index, so iterating it gives the folder's bookmarks in
        // display order.
        Map bookmarkLst = new TreeMap();   
        synchronized ("") {  
            BookmarkDbHelper dba = new BookmarkDbHelper(context);   
            SQLiteDatabase db = dba.getReadableDatabase(); 
            
            StringBuffer sbRs = new StringBuffer();   
            sbRs.append(" select icon , book_index , name , url , _id from book_mark where book_folder_id = "+folderId);
            Cursor cursor = db.rawQuery(sbRs.toString(), null);  
            cursor.moveToFirst(); 
            // moveToFirst on an empty cursor just returns false; the count check then skips the
            // loop and an empty map is returned.
            if(cursor.getCount()>0){
                do { 
                    Bookmark e = new Bookmark();
                    e.setIcon(cursor.getString(0));
                    e.setIndex(cursor.getInt(1));
                    e.setName(cursor.getString(2));  
                    e.setUrl(cursor.getString(3));
                    e.setId(cursor.getInt(4));
                    // The folder id comes from the argument, since the select does not read
                    // book_folder_id.
                    e.setFolderId(folderId);
                    // The key is book_index boxed to Integer. A later row with the same index
                    // replaces an earlier one, and the TreeMap keeps the keys in index order.
                    bookmarkLst.put(e.getIndex(), e); 
                }  while (cursor.moveToNext()); 
            }

            cursor.close();   
            db.close();   
            db = null;   
            dba = null;   
        } 
        
        return bookmarkLst;
    }
    
    
    
    public static void deleteBookmarkByUrl(Context context,String url){
        // A null, empty or whitespace-only URL returns without opening the database.
        if(url==null||url.trim().equals("")){
            return;
        }
        synchronized ("") {  
            BookmarkDbHelper dba = new BookmarkDbHelper(context); 
            SQLiteDatabase db = dba.getWritableDatabase();   
            // Removes every row whose url equals the argument exactly, in any folder, so a URL
            // bookmarked in two folders loses both rows.
            db.delete("book_mark", "url = ? ", new String[] {new StringBuilder().append(url).toString()});  
            db.close();
            db = null;   
            dba = null;   
        }
    }
    
    
    
    /**
     * 保存一条书签
     *  
     * @param bookmark   
     */
    public static void insertBookmark(Bookmark bookmark,Context context) {        
      // The lock spans both the max lookup and the insert, so two inserts that both take it cannot
      // read the same max and write the same index.
      synchronized ("") { 
        BookmarkDbHelper dba = new BookmarkDbHelper(context); 
        SQLiteDatabase db = dba.getWritableDatabase();   
        // The new bookmark goes to the end of its folder: if the current max is 3, it gets index
        // 4. bookmark's own index, icon and id are not written.
        int max = getMaxBookIndex(db,bookmark);   
        ContentValues values = new ContentValues();
        values.put("name", bookmark.getName());
        values.put("book_index", max + 1);
        values.put("url", bookmark.getUrl());
        values.put("book_folder_id", bookmark.getFolderId());

        db.insert("book_mark", null, values);    
        db.close(); 
        db = null;   
        dba = null;   
      } 
    } 
    
    /**
     * 移动书签到其他文件夹
     * @param bookmark
     */
    public static void moveBookmark(Bookmark bookmark,SQLiteDatabase db) {    
        // bookmark.getFolderId() must already hold the destination folder, because it is written
        // and also used to find that folder's highest index: a move into a folder whose max is 5
        // gives the row index 6. The caller owns db and closes it.
        synchronized ("") {       
            ContentValues values = new ContentValues();
            values.put("book_folder_id", bookmark.getFolderId());   
            int max = getMaxBookIndex(db,bookmark); 
            values.put("book_index", max + 1);
            
            db.update("book_mark", values, "_id = ?",   
                    new String[] { new StringBuilder().append(bookmark.getId()).toString() });   
          }

    }
    
    /**
     * 更新书签顺序
     * @param bookmark
     * @param db
     */
    public static void updateBookmarkIndex(Bookmark bookmark,SQLiteDatabase db,int index) {
        synchronized ("") {       
            ContentValues values = new ContentValues();
            // Only this row changes and other rows keep their indexes; if two rows end up with the
            // same index, getBookmarks returns just one of them.
            values.put("book_index", index);   
            
            db.update("book_mark", values, "_id = ?",   
                    new String[] { new StringBuilder().append(bookmark.getId()).toString() });
          } 
    }

    /**
     * 判断是否加书签
     * @return
     */
    public static boolean isBookmarked(Context context,String url){
        // Returns false without touching the database for a null context or a null or blank URL.
        if(context==null || url==null || url.trim().equals("")){
            return false;
        }
        BookmarkDbHelper dba = new BookmarkDbHelper(context);   
        SQLiteDatabase db = dba.getReadableDatabase();  
        StringBuffer sbRs = new StringBuffer();   
        sbRs.append(" select _id from book_mark where url = ?");
        Cursor cursor = db.rawQuery(sbRs.toString(), new String[] { url });
        // Any number of matching rows, in any folder, counts as bookmarked; the url is bound as a
        // parameter and matched exactly.
        int count = cursor.getCount();
        cursor.close();   
        db.close();
        return (count > 0);
    }
    
}
