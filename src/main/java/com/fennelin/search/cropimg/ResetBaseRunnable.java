/*
 * Packages a setRotatedBitmap call with its bitmap and maintainPosition flag, so it can be posted
 * and run later on the view.
 */
package com.fennelin.search.cropimg;

final class ResetBaseRunnable implements Runnable {
    final ImageViewTouchBase view;
    private final RotatedBitmap bitmap;
    private final boolean maintainPosition;

    ResetBaseRunnable(ImageViewTouchBase view, RotatedBitmap bitmap, boolean maintainPosition) {
        this.view = view;
        this.bitmap = bitmap;
        this.maintainPosition = maintainPosition;
    }

    // 将旋转后的图片设置给ImageViewTouchBase
    @Override
    public final void run() {
        view.setRotatedBitmap(bitmap, maintainPosition);
    }
}
