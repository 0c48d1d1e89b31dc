/*
 * Runnable that unregisters the owning progress task from its activity, then dismisses the task's
 * dialog only while that dialog still has a window.
 */
package com.fennelin.search.cropimg;

final class DismissDialogTask implements Runnable {
    final CropImageProgressTask owner;

    DismissDialogTask(CropImageProgressTask progressTask) {
        owner = progressTask;
    }

    public final void run() {
        owner.activity.removeListener(owner);
        if (owner.dialog.getWindow() != null)
            owner.dialog.dismiss();
    }
}
