/*
 * Runs on cropScreen.handler for CropScreenBitmapSync. It counts the latch down as its final step,
 * which releases the waiting sync task.
 */
package com.fennelin.search.cropimg;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * 这个过程主要对截取之后图片进行，以及截取区域变化进行的更新
 */
final class CropScreenBitmapUpdate implements Runnable {
    final CropScreenBitmapSync syncTask;
    private final Bitmap bitmap;
    private final CountDownLatch latch;

    CropScreenBitmapUpdate(CropScreenBitmapSync sync, Bitmap b, CountDownLatch latch) {
        this.syncTask = sync;
        this.bitmap = b;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // 判断当前的Bitmap和 之前的Bitmap 是否不同
        if (bitmap != syncTask.cropScreen.bitmap && bitmap != null) {
            // The new bitmap goes to the view before the old one is recycled, so the view never
            // holds a recycled bitmap. The swap happens only for a non-null bitmap that differs
            // from the current one.
            syncTask.cropScreen.imageView.setBitmapResetBase(bitmap);
            syncTask.cropScreen.bitmap.recycle();
            syncTask.cropScreen.bitmap = bitmap;
        }

        // Recentres the image only when the view's scale is exactly 1.
        if (syncTask.cropScreen.imageView.getScale() == 1) {
            syncTask.cropScreen.imageView.center();
        }

        latch.countDown();
    }
}
