/*
 * Hands the current bitmap to a CropBitmapUpdate on cropImage.handler, waits for that update to
 * count the latch down, then runs afterUpdateTask. If called on the handler's own thread, it
 * blocks forever.
 */
package com.fennelin.search.cropimg;

import java.util.concurrent.CountDownLatch;

final class CropBitmapSync implements Runnable {

    final CropImage cropImage;

    CropBitmapSync(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        
        // 在UI线程更新图片，等待完成
        cropImage.handler.post(new CropBitmapUpdate(this, cropImage.bitmap, latch));
        
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait becomes a RuntimeException, so afterUpdateTask is skipped.
            throw new RuntimeException(e);
        }
        // 回调触发         
        cropImage.afterUpdateTask.run();
    }

}
