/*
 * Checks the name and URL typed into a bookmark dialog, saves a new Bookmark through BookmarkDao,
 * shows a success toast and then passes the call on to an optional wrapped callback. The primary
 * action is only forwarded. folderIndex is a position in a choice list whose first entry is no
 * folder: index 0 means none, and index n maps to folderList element n-1.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;
import com.fennelin.search.ui.dialog.DroplistCallback;
import com.pd.browser.R;

import java.util.List;

final class BookMarkAddCallback implements DroplistCallback {
    private final DroplistCallback delegate;

    private final Context context;

    /**
     * Raw list whose elements are cast to BookmarkFolder; its order must match the dialog's folder
     * choices shifted by one.
     */
    private final List folderList;

    BookMarkAddCallback(DroplistCallback delegate, Context context, List folderList) {
        this.delegate = delegate;
        this.context = context;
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

        // A failed check shows a toast and returns before anything is stored, so the delegate's
        // onSecondary runs only after a successful add.
        if (name == null || name.equals("")) {
            CustomToast.show(context, R.string.bookmark_add_name_empty);
            return;
        }

        if (url == null || url.equals("")) {
            CustomToast.show(context, R.string.bookmark_add_url_empty);
            return;
        }

        Bookmark bookmark = new Bookmark();
        bookmark.setName(name);

        if (BookMarkDialogs.isUrl(url.toString().trim())) {
            bookmark.setUrl(url.trim());
        } else {
            bookmark.setUrl("http://" + url.trim());
        }
        // Index 0 stores folder id -1; index 3 stores the id of folderList.get(2).
        int id = -1;
        if (folderIndex != 0)
            id = ((BookmarkFolder)folderList.get(folderIndex - 1)).getId();

        bookmark.setFolderId(id);

        BookmarkDao.insertBookmark(bookmark, context);

        CustomToast.show(context, R.string.bookmark_add_success);
        if (delegate != null) {
            // The delegate gets the raw url as typed, not the normalised one that was stored.
            delegate.onSecondary(name, url, folderIndex);
        }
    }
}
