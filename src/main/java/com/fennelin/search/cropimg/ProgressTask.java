/*
 * Wraps workTask in a progress dialog lifecycle. The task registers itself on the activity at
 * construction, and after run finishes it posts DismissRunnable to handler to unregister itself
 * and dismiss the dialog. onComplete performs that cleanup immediately instead.
 */
package com.fennelin.search.cropimg;

import android.app.ProgressDialog;
import android.os.Handler;

final class ProgressTask extends ProgressCallbackAdapter implements Runnable {

    final MonitoredActivity activity;

    final ProgressDialog progressDialog;

    private final Runnable workTask;

    private final Handler handler;

    // 任务结束后注销回调并关闭进度框
    private final Runnable cleanupTask = new DismissRunnable(this);

    public ProgressTask(MonitoredActivity activity, Runnable workTask, ProgressDialog progressDialog, Handler handler) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.workTask = workTask;

        this.activity.addCallback(this);
        this.handler = handler;
    }

    @Override
    public final void onComplete() {
        cleanupTask.run();
        // Cleanup has already run, so any copy still pending on handler is removed to keep it from
        // running twice.
        handler.removeCallbacks(cleanupTask);
    }

    @Override
    public final void hideProgress() {
        progressDialog.hide();
    }

    @Override
    public final void showProgress() {
        progressDialog.show();
    }

    @Override
    public final void run() {
        // The finally block posts cleanup even when workTask throws, so the dialog is dismissed
        // and the callback removed either way.
        try {
            workTask.run();
        } finally {
            // 在handler线程中关闭进度框
            handler.post(cleanupTask);
        }
    }
}
