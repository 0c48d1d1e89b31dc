package com.fennelin.search.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a region of the source into a new bitmap. maxWidth and maxHeight must be positive, or
 * createBitmap rejects the size.
 */
public final class BitmapScaler {
    public static Bitmap scale(Bitmap originalImage, int maxWidth, int maxHeight, ScaleMode scaleMode) {
        Rect srcRect;
        int srcWidth = originalImage.getWidth();
        int srcHeight = originalImage.getHeight();
        // CROP takes a centered slice with the target ratio. For example, a 400x200 source into
        // 100x100 gives newWidth 200, x 100 and the slice (100,0)-(300,200).
        if (scaleMode == ScaleMode.CROP) {
            float targetRatio = ((float) maxWidth) / ((float) maxHeight);
            float srcRatio = ((float) srcWidth) / ((float) srcHeight);
            if (srcRatio > targetRatio) {
                int newWidth = (int) (((float) srcHeight) * targetRatio);
                int x = (srcWidth - newWidth) / 2;
                srcRect = new Rect(x, 0, newWidth + x, srcHeight);
            } else {
                int newHeight = (int) (((float) srcWidth) / targetRatio);
                int y = (srcHeight - newHeight) / 2;
                srcRect = new Rect(0, y, srcWidth, newHeight + y);
            }
        } else {
            srcRect = new Rect(0, 0, srcWidth, srcHeight);
        }
        int srcWidth2 = originalImage.getWidth();
        int srcHeight2 = originalImage.getHeight();
        Rect dstRect;
        // FIT keeps the whole source and shrinks the box to its ratio. For example, 400x200 into
        // 100x100 gives a 100x50 result.
        if (scaleMode == ScaleMode.FIT) {
            float imageRatio = ((float) srcWidth2) / ((float) srcHeight2);
            float dstRatio = ((float) maxWidth) / ((float) maxHeight);
            if (imageRatio > dstRatio) {
                dstRect = new Rect(0, 0, maxWidth, (int) (((float) maxWidth) / imageRatio));
            } else {
                dstRect = new Rect(0, 0, (int) (imageRatio * ((float) maxHeight)), maxHeight);
            }
        } else {
            dstRect = new Rect(0, 0, maxWidth, maxHeight);
        }
        // ARGB_4444 uses half the memory of ARGB_8888 but has less color depth.
        Bitmap resultBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_4444);
        new Canvas(resultBitmap).drawBitmap(originalImage, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return resultBitmap;
    }
}
