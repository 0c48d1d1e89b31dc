/*
 * Displays a bitmap through a matrix made of two parts: a base part that fits the image into the
 * view, and a supplementary part that holds the user's zoom and pan. If a bitmap arrives before
 * the view has a width, setting it is put off until the next layout. Every layout then rebuilds
 * the base from the new size and keeps the supplement. zoomTo scales the supplement around a
 * point, and center shifts it so the image is centred or leaves no empty edge.
 */
package com.fennelin.search.cropimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示图片的控件：baseMatrix 把图片适配到控件大小，suppMatrix 保存缩放和平移
 */
public class ImageViewTouchBase extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * getImageViewMatrix always returns this same instance, so its contents change on every call.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * A scratch array that getScale reuses so it allocates nothing on each call.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Starts with no bitmap, so onLayout and center do nothing until an image has been set.
     */
    private final RotatedBitmap bitmapDisplayed = new RotatedBitmap(null);
    final Handler handler = new Handler();
    // 控件还没有大小时，等布局完成后再设置图片
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type the view draws with whatever setImageMatrix gives it instead
        // of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = onLayoutRunnable;
        if (r != null) {
            // The field is cleared before the runnable runs, so a deferred request runs only once.
            onLayoutRunnable = null;
            r.run();
        }
        // The base is refitted to the current size while suppMatrix is left alone, so the user's
        // zoom and pan survive a resize.
        if (bitmapDisplayed.getBitmap() != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    final void setBitmapResetBase(Bitmap bitmap) {
        setRotatedBitmap(new RotatedBitmap(bitmap), false);
    }

    final void setRotatedBitmap(RotatedBitmap bitmap, boolean maintainPosition) {
        // A width of 0 means the view has not been laid out yet. The request is stored and applied
        // in onLayout, and a later request made before that layout replaces the earlier one.
        if (getWidth() <= 0) {
            onLayoutRunnable = new ResetBaseRunnable(this, bitmap, maintainPosition);
            return;
        }
        getProperBaseMatrix(bitmap, baseMatrix);
        bitmapDisplayed.setBitmap(bitmap.getBitmap());
        bitmapDisplayed.setRotation(bitmap.getRotation());
        setImageBitmap(bitmap.getBitmap());
        // Without maintainPosition, any earlier zoom and pan are dropped.
        if (!maintainPosition) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    // 按比例缩放到整张图片都能显示在控件中间
    private void getProperBaseMatrix(RotatedBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getDisplayWidth();
        float h = bitmap.getDisplayHeight();
        // For example, a 1000×2000 image in a 500×800 view takes min(0.5, 0.4) = 0.4, becomes
        // 400×800, and is shifted (500−400)/2 = 50 to the right and 0 down.
        float scale = Math.min(viewWidth / w, viewHeight / h);
        matrix.reset();
        // The rotation goes first, so the scale and the centring act on the rotated image.
        matrix.postConcat(bitmap.getRotationMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    final float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only suppMatrix is read, and the shown code only post-scales and translates it, so 1
        // means no user zoom whatever the base fit is.
        return matrixValues[Matrix.MSCALE_X];
    }

    // 图片比控件小时居中，比控件大时不留空白边
    final void center() {
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return;
        }
        // The bitmap's own bounds are mapped through base and supplement together into view
        // coordinates.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        suppMatrix.postTranslate(centerDelta(rect.left, rect.right, getWidth()),
                centerDelta(rect.top, rect.bottom, getHeight()));
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Examples in an 800-pixel view: an image spanning 100..400 is smaller, so delta = (800−300)/2
     * − 100 = 150 and it moves to 250..550. One spanning 50..1050 gets −50. One spanning −300..700
     * gets +100 and ends at −200..800.
     */
    private static float centerDelta(float start, float end, int viewSize) {
        if (end - start < viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    // 以 (centerX, centerY) 为中心缩放到 scale 倍
    final void zoomTo(float scale, float centerX, float centerY) {
        // The target is absolute, so it is turned into a ratio of the current scale. At 2, a
        // target of 3 post-scales by 1.5.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Centring after the scale means zooming out never leaves the image off-centre or with
        // gaps at the edges.
        center();
    }
}
