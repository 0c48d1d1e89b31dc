/*
 * Flies the saved bitmap from the crop box's on-screen top-left to the menu's preview image. It
 * scales the bitmap to fit that target's width.
 */
package com.fennelin.search.cropimg;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

import com.fennelin.search.util.DensityUtils;
import com.fennelin.search.util.FlyAnimations;

final class ShowThumbnailRunnable implements Runnable {

    private final Bitmap bitmap;
    final SaveCropRunnable saveTask;

    ShowThumbnailRunnable(SaveCropRunnable saveTask, Bitmap bitmap) {
        this.saveTask = saveTask;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // 获取当前被选中遮罩的大小
        final Rect r = saveTask.cropScreen.highlightView.getCropRect();
        int viewWidth = 0;
        int viewHeight = 0;
        float scale = 0.1f;

        // 获取缩略图动画显示目标的具体小view 的 宽高
        ImageView thumbnailTarget = saveTask.cropScreen.menuDialog.getPreviewImage();
        if (thumbnailTarget != null) {
            viewWidth = thumbnailTarget.getWidth();
            viewHeight = thumbnailTarget.getHeight();

            // 此宽高数值比例获取基于原图 bitmap 的长边
            int bitMapMax = bitmap.getHeight() > bitmap.getWidth() ? bitmap
                    .getHeight() : bitmap.getWidth();

            // The scale is the target width over the bitmap's long side: a 120 px wide target and
            // a 600x800 bitmap give 0.15. Without a target it stays 0.1.
            scale = (float) viewWidth
                    / bitMapMax;
        }

        // 预览小图动画
        int[] preLoc = new int[2];
        // location数组确定view左上角的点坐标
        if (thumbnailTarget != null) {
            thumbnailTarget.getLocationOnScreen(preLoc);
        }
        // The end point is the target's screen location shifted 8 dp right; with no target, preLoc
        // stays (0,0).
        FlyAnimations.startFly(saveTask.cropScreen.flyLayer, saveTask.cropScreen,
                bitmap, r.left, r.top,
                preLoc[0] + DensityUtils.dpToPx(saveTask.cropScreen, 8.0F), preLoc[1], scale);

    }
}
