/*
 * Builds the first crop box for cropImage's bitmap in bitmap pixels, centres it, and adds it to
 * the image view. It focuses the box when it is the only one. It reads cropHolder.imageMatrix, so
 * that matrix must be set before this runs.
 */
package com.fennelin.search.cropimg;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 主要负责 创建裁剪框，以及其他关于 绘制的成员初始化
 */
final class CropInitTask implements Runnable {

    final CropImageHolder cropHolder;

    CropInitTask(CropImageHolder cropHolder) {
        this.cropHolder = cropHolder;
    }

    @Override
    public final void run() {
        // 初始化一个crop显示框
        CropHighlightView hv = new CropHighlightView(cropHolder.cropImage.imageView);
        // 获得当前的bitmap的宽度高度
        int width = cropHolder.cropImage.bitmap.getWidth();
        int height = cropHolder.cropImage.bitmap.getHeight();

        // 绘制一个在同样大小bitmap 的 一个矩形
        Rect imageRect = new Rect(0, 0, width, height);

        // bitmap的短边*4 再除以5
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;

        // The ratio is applied, and locked during resizing, only when both aspect values are
        // nonzero; otherwise the box stays a free square.
        if (cropHolder.cropImage.aspectX != 0 && cropHolder.cropImage.aspectY != 0) {
            if (cropHolder.cropImage.aspectX > cropHolder.cropImage.aspectY) { // 截取的具体大小之中，宽大于高
                cropHeight = cropWidth * cropHolder.cropImage.aspectY / cropHolder.cropImage.aspectX;
            } else {
                cropWidth = cropHeight * cropHolder.cropImage.aspectX / cropHolder.cropImage.aspectY;
            }
        }

        // 求到中间 具体的 左右边距 和上下边距
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        // 根据上面的 cropWidth 和 cropHeight 求得 在完整图片的四个顶点
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        // 有宽高比时固定裁剪区域的比例
        hv.setup(cropHolder.imageMatrix, imageRect, cropRect, cropHolder.cropImage.circleCrop,
                cropHolder.cropImage.aspectX != 0 && cropHolder.cropImage.aspectY != 0);
        cropHolder.cropImage.imageView.addHighlight(hv);//开始响应触摸事件
        cropHolder.cropImage.imageView.invalidate();

        // 只有一个裁剪框时将其设为当前选中
        if (cropHolder.cropImage.imageView.highlightViews.size() == 1) {
            cropHolder.cropImage.highlightView = cropHolder.cropImage.imageView.highlightViews.get(0);
            cropHolder.cropImage.highlightView.focused = true;
        }
    }
}
