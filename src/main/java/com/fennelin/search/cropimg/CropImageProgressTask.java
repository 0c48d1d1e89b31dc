/*
 * Wraps an action for a MonitoredActivity: the constructor registers the task with addListener,
 * run executes the action, and the dialog is dismissed through handler or onComplete. showProgress
 * and hideProgress show or hide the same dialog.
 */
package com.fennelin.search.cropimg;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs the action, then dismisses the dialog through the handler. The task stays registered as an
 * activity listener until then.
 */
final class CropImageProgressTask extends ProgressCallbackAdapter implements Runnable {
    final MonitoredActivity activity;
    final ProgressDialog dialog;
    private final Handler handler;
    private final Runnable action;
    private final Runnable dismissRunnable;

    public CropImageProgressTask(MonitoredActivity activity, Runnable action,
                         ProgressDialog dialog,
                         Handler handler) {
        // Made before anything else, so run and onComplete share one runnable that removeCallbacks
        // can match.
        dismissRunnable = new DismissDialogTask(this);
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
        this.activity.addListener(this);
        this.handler = handler;
    }

    @Override
    public final void onComplete() {
        // Dismisses at once, then drops any copy that run already posted.
        dismissRunnable.run();
        handler.removeCallbacks(dismissRunnable);
    }

    @Override
    public final void hideProgress() {
        dialog.hide();
    }

    @Override
    public final void showProgress() {
        dialog.show();
    }

    @Override
    public final void run() {
        try {
            // Runs on whatever thread calls run; CropImage starts it on a new thread.
            action.run();
        } finally {
            // Posted in finally, so the dialog is dismissed even if the action throws.
            handler.post(dismissRunnable);
        }
    }
}
