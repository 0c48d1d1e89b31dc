/*
 * Scales a bitmap into a maxWidth by maxHeight box in two steps. First it picks a source
 * rectangle, which in CROP mode is the centred part of the image with the box's aspect ratio. Then
 * it picks a destination rectangle, which in FIT mode shrinks one side so the whole image keeps
 * its ratio. The chosen source region is drawn with bitmap filtering into a new ARGB_4444 bitmap
 * the size of the destination.
 */
package com.fennelin.search.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapScaler {
    public static Bitmap scale(Bitmap originalImage, int maxWidth, int maxHeight, ScaleMode scaleMode) {
        Rect srcRect;
        int srcWidth = originalImage.getWidth();
        int srcHeight = originalImage.getHeight();
        if (scaleMode == ScaleMode.CROP) {
            float targetRatio = (float) maxWidth / maxHeight;
            float srcRatio = (float) srcWidth / srcHeight;
            // Example: a 400x200 image cropped to 100x100 has a ratio of 2 against 1, so newWidth
            // is 200, x is 100, and the source spans columns 100 to 300 at full height.
            if (srcRatio > targetRatio) {
                int newWidth = (int) (srcHeight * targetRatio);
                int x = (srcWidth - newWidth) / 2;
                srcRect = new Rect(x, 0, newWidth + x, srcHeight);
            } else {
                int newHeight = (int) (srcWidth / targetRatio);
                int y = (srcHeight - newHeight) / 2;
                srcRect = new Rect(0, y, srcWidth, newHeight + y);
            }
        } else {
            srcRect = new Rect(0, 0, srcWidth, srcHeight);
        }
        Rect dstRect;
        if (scaleMode == ScaleMode.FIT) {
            float imageRatio = (float) srcWidth / srcHeight;
            float dstRatio = (float) maxWidth / maxHeight;
            // Example: 400x200 fitted into 100x100 has an image ratio of 2, above 1, so the width
            // stays 100 and the height becomes 50.
            if (imageRatio > dstRatio) {
                dstRect = new Rect(0, 0, maxWidth, (int) (maxWidth / imageRatio));
            } else {
                dstRect = new Rect(0, 0, (int) (imageRatio * maxHeight), maxHeight);
            }
        } else {
            dstRect = new Rect(0, 0, maxWidth, maxHeight);
        }
        Bitmap resultBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_4444);
        new Canvas(resultBitmap).drawBitmap(originalImage, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return resultBitmap;
    }
}
