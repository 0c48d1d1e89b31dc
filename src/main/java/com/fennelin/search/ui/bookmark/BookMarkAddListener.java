/*
 * Handles the two buttons of the add-bookmark droplist dialog that
 * BookMarkDialogs.showAddBookMarkDialogWithUrl opens. onPrimary does nothing. onSecondary checks
 * the typed name and address, adds a scheme when it is missing, maps the chosen dropdown row to a
 * folder id and inserts the bookmark through BookmarkDao, reporting each outcome with a toast.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;
import com.fennelin.search.ui.dialog.DroplistCallback;
import com.pd.browser.R;

import java.util.List;

/**
 * 添加书签窗口--按钮事件
 */
@SuppressWarnings("rawtypes")
final class BookMarkAddListener implements DroplistCallback{
    private final Context context;
    /**
     * The folder list the dropdown rows were built from; row 0 is the root entry, so row i maps to
     * element i-1.
     */
    private final List bookmarkFolders;

    BookMarkAddListener(Context context, List bookmarkFolders) {
        this.context = context;
        this.bookmarkFolders = bookmarkFolders;
    }

    @Override
    public final void onPrimary(String card, String name, int selectedIndex) {

    }

    /**
     * 校验名称和网址后保存书签, 并提示结果
     */
    @Override
    public final void onSecondary(String name, String url, int selectedIndex) {
        // Neither value is trimmed before this check, so a name made only of spaces passes.
        if (name == null || "".equals(name)) {
            CustomToast.show(context, R.string.bookmark_add_name_empty);
        } else {
            if (url == null || "".equals(url)) {
                CustomToast.show(context, R.string.bookmark_add_url_empty);
            } else {
                final Bookmark bookmark = new Bookmark();
                bookmark.setName(name);
                if (BookMarkDialogs.isUrl(url.toString().trim())) {
                    bookmark.setUrl(url.trim());
                } else {
                	bookmark.setUrl("http://" + url.trim());
                }
                // Row 0 gives folder id -1; row 2 gives the id of bookmarkFolders.get(1).
                bookmark.setFolderId(selectedIndex == 0 ? -1 : ((BookmarkFolder) bookmarkFolders.get(selectedIndex-1)).getId());
                BookmarkDao.insertBookmark(bookmark, context);
                CustomToast.show(context, R.string.bookmark_add_success);
            }
        }
    }
}
