/*
 * Saves changes to an existing bookmark from a dialog: it checks the input, builds a replacement
 * Bookmark that keeps the original id, and updates the book_mark row directly through a writable
 * BookmarkDbHelper database. When the chosen folder differs from the bookmark's old folder,
 * BookmarkDao.moveBookmark runs on the same open database before it is closed. The optional
 * delegate's onSecondary is called only after that; the primary action is passed straight through.
 */
package com.fennelin.search.ui.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.db.BookmarkDbHelper;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;
import com.fennelin.search.ui.dialog.DroplistCallback;
import com.pd.browser.R;

import java.util.List;

final class BookMarkEditCallback implements DroplistCallback {
    private final DroplistCallback delegate;

    private final Context context;

    /**
     * The bookmark as it was before editing: its id picks the row to update and its folder id is
     * compared with the new one.
     */
    private final Bookmark bookmark;

    private final List folderList;

    BookMarkEditCallback(DroplistCallback delegate, Context context, Bookmark bookmark, List folderList) {
        this.delegate = delegate;
        this.context = context;
        this.bookmark = bookmark;
        this.folderList = folderList;
    }

    @Override
    public final void onPrimary(String name, String url, int folderIndex) {
        if (delegate != null) {
            delegate.onPrimary(name, url, folderIndex);
        }
    }

    @Override
    public final void onSecondary(String name, String url, int folderIndex) {

        // Empty input shows the same toasts used when adding and leaves the row unchanged.
        if (name == null || name.equals("")) {
            CustomToast.show(context, R.string.bookmark_add_name_empty);
            return;
        }

        if (url == null || url.equals("")) {
            CustomToast.show(context, R.string.bookmark_add_url_empty);
            return;
        }

        Bookmark newBookmark = new Bookmark();
        newBookmark.setId(bookmark.getId());
        newBookmark.setName(name);
        if (BookMarkDialogs.isUrl(url.toString().trim())) {
            newBookmark.setUrl(url.toString().trim());
        } else {
            newBookmark.setUrl("http://" + url.trim());

        }
        // Index 0 maps to folder id -1; index n takes the id of folderList element n-1.
        int id = -1;
        if (folderIndex != 0) {
            id = ((BookmarkFolder)folderList.get(folderIndex - 1)).getId();
        }
        newBookmark.setFolderId(id);

        // A string literal is one interned object, so this block and the other synchronized("")
        // database writes in this package exclude each other.
        synchronized ("") {
            SQLiteDatabase db = new BookmarkDbHelper(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", newBookmark.getName());
            values.put("url", newBookmark.getUrl());
            values.put("book_folder_id", Integer.valueOf(newBookmark.getFolderId()));
            // Overwrites name, url and book_folder_id on the row whose _id matches the original
            // bookmark.
            db.update("book_mark", values, "_id = ?",
                    new String[]{String.valueOf(newBookmark.getId())});
            // A bookmark that changes folder takes the next index of its new folder.
            if (newBookmark.getFolderId() != bookmark.getFolderId()) {
                BookmarkDao.moveBookmark(newBookmark, db);
            }
            // Closing comes last because moveBookmark above works on this same database handle.
            db.close();
        }

        if (delegate != null) {
            // Runs only after the row is written and the database closed.
            delegate.onSecondary(name, url, folderIndex);
        }
    }
}
