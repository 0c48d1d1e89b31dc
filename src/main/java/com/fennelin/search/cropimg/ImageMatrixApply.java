/*
 * Runs on cropScreen.handler after ImageMatrixCapture stores the view's matrix, and builds the
 * crop box from that matrix. Unlike CropInitTask, it sizes the box from
 * fixedCropWidth/fixedCropHeight when both are set, instead of from an aspect ratio, and locks the
 * ratio only in that case.
 */
package com.fennelin.search.cropimg;

import android.graphics.Rect;
import android.graphics.RectF;

final class ImageMatrixApply implements Runnable {
    final ImageMatrixCapture captureTask;

    ImageMatrixApply(ImageMatrixCapture captureTask) {
        this.captureTask = captureTask;
    }

    /**
     * 根据获取的Matrix 创建裁剪框并加入图片控件
     */
    @Override
    public final void run() {
        ImageMatrixCapture instance = captureTask;

        // 此处将重新裁剪区域的大小 宽度/高度 设定
        CropHighlightView hv = new CropHighlightView(instance.cropScreen.imageView);

        int width = instance.cropScreen.bitmap.getWidth();
        int height = instance.cropScreen.bitmap.getHeight();

        // 绘制一个和 原图片宽高相同的 矩形
        Rect imageRect = new Rect(0, 0, width, height);

        // 此处是指定默认的 裁剪区域宽度或者高度
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;
        // Fixed sizes are in bitmap pixels and are used as given; resizing then keeps exactly
        // their width/height ratio.
        if (instance.cropScreen.fixedCropWidth != 0 && instance.cropScreen.fixedCropHeight != 0) {
            // 指定了裁剪宽高时直接使用
            cropWidth = instance.cropScreen.fixedCropWidth;
            cropHeight = instance.cropScreen.fixedCropHeight;
        }

        // 计算当前截图区域位置的 左右/上下 边距，是为了后面在界面的中央放置
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        // 根据上面的 cropWidth 和 cropHeight 求得 在完整图片的四个顶点
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        hv.setup(instance.imageMatrix, imageRect, cropRect,
                instance.cropScreen.circleCrop, instance.cropScreen.fixedCropWidth != 0 && instance.cropScreen.fixedCropHeight != 0);
        instance.cropScreen.imageView.addHighlight(hv);
        captureTask.cropScreen.imageView.invalidate();

        // 只有一个裁剪框时将其设为当前选中
        if (captureTask.cropScreen.imageView.highlightViews.size() == 1) {
            captureTask.cropScreen.highlightView = captureTask.cropScreen.imageView.highlightViews.get(0);
            captureTask.cropScreen.highlightView.focused = true;
        }
    }
}
