package com.fennelin.search.ui.bookmark;

import android.content.Context;
import android.content.res.Resources;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;
import com.fennelin.search.ui.dialog.ButtonCallback;
import com.fennelin.search.ui.dialog.Dialogs;
import com.fennelin.search.ui.dialog.DroplistCallback;
import com.fennelin.search.ui.menu.MenuDialogParams;
import com.pd.browser.R;

import java.util.List;

/**
 * 书签-对话框工具类<br>
 */
public final class BookMarkDialogs {
    /**
     * 编辑书签
     * 
     * @param context
     * @param bookmark 要编辑的书签
     * @param listener 按钮回调
     */
    public static void showEditBookMarkDialog(final Context context, final Bookmark bookmark,
            final DroplistCallback listener) {
        // Both bookmark dialogs use the same folder list layout: the root entry sits at index 0,
        // so selection 0 means no folder. The edit dialog preselects the bookmark's own folder.
        MenuDialogParams params = new MenuDialogParams();
        params.setConfirmText(context.getResources().getString(R.string.config));
        params.setCancelText(context.getResources().getString(R.string.cancle));
        params.setNameLabel(context.getResources().getString(R.string.book_mark_add_dialog_name));
        params.setNameValue(bookmark.getName());
        params.setUrlLabel(context.getResources().getString(R.string.book_mark_add_dialog_url));
        params.setUrlValue(bookmark.getUrl().indexOf("http://") == 0 ? bookmark.getUrl().substring(7) : bookmark.getUrl());
        params.setFolderLabel(context.getResources().getString(R.string.book_mark_add_dialog_folder));
        // Starts at row 0, so a bookmark whose folder id matches none of the listed folders keeps
        // the root selected.
        params.resetSelection();

        List<BookmarkFolder> bookmarkFolders = BookmarkDao.getBookmarkFolders(context);
        // One extra slot for the root row; with three folders the array has four entries.
        String[] items = new String[bookmarkFolders.size() + 1];
        items[0] = "书签";
        for (int i = 1; i <= bookmarkFolders.size(); i++) {
            items[i] = bookmarkFolders.get(i - 1).getName();
            // Folder i-1 is shown at row i, so a match on the second folder selects row 2.
            if (bookmarkFolders.get(i - 1).getId() == bookmark.getFolderId())
                params.setSelectedIndex(i);
        }

        params.setItems(items);
        params.setTitle(context.getResources().getString(R.string.book_mark_edit_dialog_title));

        // BookMarkEditCallback gets the folder list used for the rows, so row indices can be
        // resolved against it.
        Dialogs.showDroplistDialog(context, params, new BookMarkEditCallback(listener, context, bookmark,
                bookmarkFolders));

    }

    /**
     * 弹出添加书签窗口
     * 
     * @param context
     * @param listener 按钮回调
     */
    public static void showAddBookMarkDialog(final Context context, final DroplistCallback listener) {
        MenuDialogParams params = new MenuDialogParams();
        params.setConfirmText(context.getResources().getString(R.string.config));
        params.setCancelText(context.getResources().getString(R.string.cancle));
        params.setNameLabel(context.getResources().getString(R.string.book_mark_add_dialog_name));
        params.setUrlLabel(context.getResources().getString(R.string.book_mark_add_dialog_url));
        params.setFolderLabel(context.getResources().getString(R.string.book_mark_add_dialog_folder));
        params.resetSelection();

        List<BookmarkFolder> bookmarkFolders = BookmarkDao.getBookmarkFolders(context);
        String[] items = new String[bookmarkFolders.size() + 1];
        items[0] = "书签";
        for (int i = 1; i <= bookmarkFolders.size(); i++) {
            items[i] = bookmarkFolders.get(i - 1).getName();
        }

        params.setItems(items);
        params.setTitle(context.getResources().getString(R.string.book_mark_add_dialog_title_empty));
        // The plain add dialog passes no prefilled values and keeps row 0 selected.
        Dialogs.showDroplistDialog(context, params, new BookMarkAddCallback(listener, context, bookmarkFolders));
    }

    /**
     * 弹出删除确认框
     * 
     * @param context
     * @param bookMarkView
     * @param onCancel 按钮回调
     */
    public static void showDeleteBookMarkDialog(final Context context, final BookMarkView bookMarkView,
            final ButtonCallback onCancel) {
        Resources r = context.getResources();
        // The BookMarkDeleteListener carries the view whose selection it deletes and the optional
        // outer callback.
        Dialogs.showTitleDialog(context, null, r.getString(R.string.bookmark_delete_hit), null, r
                .getString(R.string.cancle), r.getString(R.string.config), new BookMarkDeleteListener(bookMarkView,
                context, onCancel));
    }

    /**
     * 弹出添加书签窗口(带有网址的默认书签名)
     * 
     * @param context
     */
    public static void showAddBookMarkDialogWithUrl(final Context context, final String title, String url) {
        if (url != null && !"".equals(url)) {
            if (url.trim().indexOf("http://") == 0) {
                url = url.trim().substring(7);
            } else {
                url = url.trim();
            }
        } else {
            url = null;
        }
        MenuDialogParams params = new MenuDialogParams();
        params.setConfirmText(context.getResources().getString(R.string.config));
        params.setCancelText(context.getResources().getString(R.string.cancle));
        params.setNameLabel(context.getResources().getString(R.string.book_mark_add_dialog_name));
        params.setNameValue(title);
        params.setUrlLabel(context.getResources().getString(R.string.book_mark_add_dialog_url));
        params.setUrlValue(url);
        params.setFolderLabel(context.getResources().getString(R.string.book_mark_add_dialog_folder));
        params.resetSelection();
        List<BookmarkFolder> bookmarkFolders = BookmarkDao.getBookmarkFolders(context);
        String[] items = new String[bookmarkFolders.size() + 1];
        // Here the root row label comes from R.string.list_bookmark.
        items[0] = context.getResources().getString(R.string.list_bookmark);
        for (int i = 1; i <= bookmarkFolders.size(); i++) {
            items[i] = bookmarkFolders.get(i - 1).getName();
        }
        params.setItems(items);

        // The "empty" title is used only when both the title and the address are missing or blank.
        if ((title == null || title.trim().equals("")) && (url == null || url.trim().equals(""))) {
            params.setTitle(context.getResources().getString(R.string.book_mark_add_dialog_title_empty));
        } else {
            params.setTitle(context.getResources().getString(R.string.book_mark_add_dialog_title));
        }

        String name = params.getNameValue();
        String myurl = params.getUrlValue();

        // If either value is missing, or the address is about:blank, both fields are cleared so
        // the dialog opens fully empty rather than half filled; the title chosen above is left as
        // it is.
        if (name == null || myurl == null || "".equals(name) || "".equals(myurl) || "about:blank".equals(myurl)) {
            params.setNameValue("");
            params.setUrlValue("");
        }
        // Saving is done by BookMarkAddListener with the same folder list; unlike the other two
        // add and edit dialogs, no outer callback is involved.
        Dialogs.showDroplistDialog(context, params, new BookMarkAddListener(context, bookmarkFolders));
    }

    /**
     * Whether the typed address already starts with a scheme such as "http://", so that callers
     * add "http://" only when it has none.
     */
    public static boolean isUrl(String url) {
        return url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    }
}
