/*
 * Runs the bookmark activity's view pager setup and then its listener setup when a message with
 * what 0 arrives; every other message is ignored.
 */
package com.fennelin.search.ui.bookmark;

import android.os.Handler;
import android.os.Message;

final class BookMarkHandler extends Handler {
    final BookMarkActivity activity;

    BookMarkHandler(BookMarkActivity bookMarkActivity) {
        activity = bookMarkActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
        }

        BookMarkActivity.initViewPager(activity);
        BookMarkActivity.initListeners(activity);
    }
}
