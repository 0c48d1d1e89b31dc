/*
 * Shows the save result message as a toast on cropScreen's context.
 */
package com.fennelin.search.cropimg;

import com.fennelin.search.ui.bookmark.CustomToast;

final class ShowMessageRunnable implements Runnable {
    private final String msg;
    final SaveCropRunnable saveTask;

    ShowMessageRunnable(SaveCropRunnable saveTask, String msg) {
        this.saveTask = saveTask;
        this.msg = msg;
    }

    @Override
    public final void run() {
        CustomToast.show(saveTask.cropScreen.context, msg);
    }
}
