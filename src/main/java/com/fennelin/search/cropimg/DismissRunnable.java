/*
 * Cleanup for a ProgressTask: unregisters it from its activity, then dismisses the dialog only
 * while it still has a window.
 */
package com.fennelin.search.cropimg;

final class DismissRunnable implements Runnable {
    final ProgressTask task;

    DismissRunnable(ProgressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.removeCallback(task);
        if (task.progressDialog.getWindow() != null) {
            task.progressDialog.dismiss();
        }
    }
}
