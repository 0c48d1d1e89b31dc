/*
 * Runs on the handler that CropBitmapSync posts to. It counts the latch down as its last step,
 * which releases the sync task waiting on it.
 */
package com.fennelin.search.cropimg;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * 这个过程主要对截取之后图片进行，以及截取区域变化进行的更新
 */
final class CropBitmapUpdate implements Runnable {
    final CropBitmapSync syncTask;
    private final Bitmap bitmap;
    private final CountDownLatch latch;

    CropBitmapUpdate(CropBitmapSync sync, Bitmap bitmap, CountDownLatch latch) {
        this.syncTask = sync;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // 判断当前的Bitmap和 之前的Bitmap 是否不同
        if (bitmap != syncTask.cropImage.bitmap && bitmap != null) {
            // The view gets the new bitmap before the old one is recycled, so the view is never
            // left holding a recycled bitmap.
            syncTask.cropImage.imageView.setBitmapResetBase(bitmap);
            syncTask.cropImage.bitmap.recycle();
            syncTask.cropImage.bitmap = bitmap;
        }

        // Recentres the image only when the view's scale is exactly 1.
        if (syncTask.cropImage.imageView.getScale() == 1) {
            syncTask.cropImage.imageView.center();
        }

        latch.countDown();
    }
}
