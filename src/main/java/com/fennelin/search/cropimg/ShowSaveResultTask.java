/*
 * Runnable that shows a toast with the save result message, except when the message equals the
 * save_success string, so a successful save shows no toast.
 */
package com.fennelin.search.cropimg;

import com.fennelin.search.ui.bookmark.CustomToast;
import com.pd.browser.R;

final class ShowSaveResultTask implements Runnable {
    final ShareImageTask saveTask;
    private final String message;

    ShowSaveResultTask(ShareImageTask shareImageTask, String message) {
        saveTask = shareImageTask;
        this.message = message;
    }

    public final void run() {
        if (!message.equals(saveTask.cropScreen.getString(R.string.save_success)))
            CustomToast.show(saveTask.cropScreen.context, message);
    }
}
