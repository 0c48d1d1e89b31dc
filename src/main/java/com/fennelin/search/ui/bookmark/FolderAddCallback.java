/*
 * Creates a bookmark folder from a name typed into an input dialog. Empty input shows a toast and
 * stops; otherwise a book_mark_folder row holding just the name is inserted, the optional delegate
 * is told, and a success toast follows.
 */
package com.fennelin.search.ui.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.db.BookmarkDbHelper;
import com.fennelin.search.model.BookmarkFolder;
import com.fennelin.search.ui.dialog.InputCallback;
import com.pd.browser.R;

final class FolderAddCallback implements InputCallback {

    private final Context context;

    private final InputCallback delegate;

    FolderAddCallback(Context context, InputCallback delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public final void onConfirm(String name) {
        if (name == null || name.equals("")) {
            CustomToast.show(context, R.string.bookmark_fold_add_empty);
            return;
        }

        BookmarkFolder folder = new BookmarkFolder();
        folder.setName(name);

        // Shares the interned "" lock with the other bookmark database writes in this package.
        synchronized ("") {
            SQLiteDatabase db = new BookmarkDbHelper(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", folder.getName());
            db.insert("book_mark_folder", null, values);
            db.close();
        }

        // The delegate runs after the insert and close, and before the success toast.
        if (delegate != null) {
            delegate.onConfirm(name);
        }

        CustomToast.show(context, R.string.bookmark_fold_add_success);
    }
}
