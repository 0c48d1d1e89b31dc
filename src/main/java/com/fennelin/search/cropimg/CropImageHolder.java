/*
 * Captures the image view's current matrix when run, then passes itself, holding that matrix, to
 * CropInitTask on the crop screen's handler.
 */
package com.fennelin.search.cropimg;

import android.graphics.Matrix;

final class CropImageHolder implements Runnable {

    final CropImage cropImage;
    Matrix imageMatrix;

    CropImageHolder(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    /**
     * 获取图片控件的Matrix,在handler线程中创建裁剪框
     */
    @Override
    public final void run() {
        imageMatrix = cropImage.imageView.getImageMatrix();
        cropImage.handler.post(new CropInitTask(this));
    }
}
