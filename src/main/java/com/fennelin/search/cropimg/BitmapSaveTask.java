/*
 * Runnable that, when run, hands its bitmap to the preview panel on the crop screen of its owning
 * SaveCropRunnable.
 */
package com.fennelin.search.cropimg;

import android.graphics.Bitmap;

final class BitmapSaveTask implements Runnable {
    final SaveCropRunnable owner;
    private final Bitmap bitmap;

    BitmapSaveTask(SaveCropRunnable saveCropRunnable, Bitmap bitmap) {
        owner = saveCropRunnable;
        this.bitmap = bitmap;
    }

    public final void run() {
        owner.cropScreen.previewPanel.setPreview(bitmap);
    }
}
