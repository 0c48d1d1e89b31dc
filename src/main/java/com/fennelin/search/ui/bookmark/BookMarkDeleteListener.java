/*
 * Button handler for the prompt that BookMarkDialogs.showDeleteBookMarkDialog shows. Its onCancel
 * deletes the selection of bookMarkView, shows a success toast and then forwards to the outer
 * callback, while onConfirm only forwards.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;

import com.fennelin.search.ui.dialog.ButtonCallback;
import com.pd.browser.R;

/**
 * 删除提示框按钮事件
 */
final class BookMarkDeleteListener implements ButtonCallback {
    private final BookMarkView bookMarkView;
    private final Context context;
    /**
     * Outer callback, may be null; each button is forwarded to the method of the same name.
     */
    private final ButtonCallback onCancel;

    BookMarkDeleteListener(BookMarkView bookMarkView, Context context,
            ButtonCallback onCancel) {
        this.bookMarkView = bookMarkView;
        this.context = context;
        this.onCancel = onCancel;
    }

    /**
     * 删除选中书签并显示删除成功信息。
     * 
     */
    @Override
    public final void onCancel() {
        bookMarkView.deleteSelected();
        CustomToast.show(context, R.string.bookmark_del_success);
        if (onCancel != null) {
            onCancel.onCancel();
        }
    }

    @Override
    public final void onConfirm() {
        if (onCancel != null) {
            onCancel.onConfirm();
        }
    }
}
