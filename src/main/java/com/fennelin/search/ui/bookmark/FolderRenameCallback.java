/*
 * Renames a folder by updating only the name column of the book_mark_folder row whose _id equals
 * the given folder's id, then passes the new name to the optional delegate. Unlike adding a
 * folder, an empty name returns silently with no toast and no delegate call.
 */
package com.fennelin.search.ui.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.db.BookmarkDbHelper;
import com.fennelin.search.model.BookmarkFolder;
import com.fennelin.search.ui.dialog.InputCallback;

final class FolderRenameCallback implements InputCallback {
    /**
     * Supplies only the id of the row to change; this object's own name is not updated here.
     */
    private final BookmarkFolder folder;

    private final Context context;

    private final InputCallback delegate;

    FolderRenameCallback(BookmarkFolder folder, Context context, InputCallback delegate) {
        this.folder = folder;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public final void onConfirm(String name) {
    	
        if (name == null || name.equals(""))
            return;

        BookmarkFolder renamedFolder = new BookmarkFolder();
        renamedFolder.setName(name);
        renamedFolder.setId(folder.getId());

        // Same interned "" lock as the other bookmark database writes in this package.
        synchronized ("") {
            SQLiteDatabase db = new BookmarkDbHelper(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", renamedFolder.getName());
            db.update("book_mark_folder", values, "_id = ?",
                    new String[]{String.valueOf(renamedFolder.getId())});
            db.close();
        }

        // Called only after the update has run and the database is closed.
        if (delegate != null)
            delegate.onConfirm(name);
    }
}
