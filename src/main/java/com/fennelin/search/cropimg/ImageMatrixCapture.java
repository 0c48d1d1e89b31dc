/*
 * Reads the image view's current matrix into imageMatrix and posts an ImageMatrixApply to
 * cropScreen.handler, which reads that field when it runs.
 */
package com.fennelin.search.cropimg;

import android.graphics.Matrix;

final class ImageMatrixCapture implements Runnable {

    final CropScreen cropScreen;
    Matrix imageMatrix;
    float scale;

    ImageMatrixCapture(CropScreen cropScreen) {
        this.cropScreen = cropScreen;
        scale = 1.0F;
    }

    /**
     * 获取变化的Matrix,在handler线程中创建新的裁剪框
     */
    @Override
    public final void run() {

        // 从图片控件获得相应的Matrix
        imageMatrix = cropScreen.imageView.getImageMatrix();
        scale = 1.0F / scale;
        cropScreen.handler.post(new ImageMatrixApply(this));
    }
}
