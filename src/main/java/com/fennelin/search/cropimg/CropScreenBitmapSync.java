/*
 * Passes cropScreen.bitmap to a CropScreenBitmapUpdate on cropScreen.handler, waits on a one-count
 * latch until that update finishes, then runs afterUpdateTask. Running it on the handler's own
 * thread would block forever.
 */
package com.fennelin.search.cropimg;

import java.util.concurrent.CountDownLatch;

final class CropScreenBitmapSync implements Runnable {

    final CropScreen cropScreen;

    CropScreenBitmapSync(CropScreen cropScreen) {
        this.cropScreen = cropScreen;
    }

    /**
     * 在handler线程中根据旧的Bitmap 和新的Bitmap 更新图片，等待完成后执行后续任务
     */
    @Override
    public final void run() {
        final CountDownLatch latch = new CountDownLatch(1);

        cropScreen.handler.post(new CropScreenBitmapUpdate(this, cropScreen.bitmap, latch));

        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait becomes a RuntimeException, so afterUpdateTask does not run.
            throw new RuntimeException(e);
        }
        cropScreen.afterUpdateTask.run();
    }

}
