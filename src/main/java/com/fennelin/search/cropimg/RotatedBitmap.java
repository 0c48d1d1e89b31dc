package com.fennelin.search.cropimg;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotatedBitmap {

    /**
     * Holds a bitmap that may be rotated.
     */
    private Bitmap bitmap;
    /**
     * degrees the bitmap is rotated
     */
    private int rotation;

    /**
     * Constructs a RotatedBitmap object.
     * 
     * @param b a bitmap scheduled for display
     */
    public RotatedBitmap(Bitmap b) {
        bitmap = b;
        rotation = 0;
    }

    /**
     * Returns true if the bitmap is rotated to a direction in which the width and height of the rotated bitmap is
     * swapped.
     * 
     * @return true if width and height of the rotated bitmap are swapped.
     */
    private boolean isSwapped() {
        // Odd multiples of 90 swap width and height: 90 gives 1 (swapped), 180 gives 2 (not
        // swapped), and -90 gives -1 (swapped). 45 gives 0, so it counts as unswapped.
        return (rotation / 90) % 2 != 0;
    }

    /**
     * Returns the rotation in degrees of the bitmap as displayed.
     * 
     * @return the rotation of the image in degrees
     */
    public final int getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation in degrees of the bitmap as displayed.
     * 
     * @param rot
     */
    public final void setRotation(int rot) {
        // No normalisation; any int is stored as given.
        rotation = rot;
    }

    /**
     * Sets the current bitmap.
     * 
     * @param bit
     */
    public final void setBitmap(Bitmap bit) {
        bitmap = bit;
    }

    /**
     * Returns the current displayed bitmap.
     * 
     * @return current displayed bitmap
     */
    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns the matrix to transform the bitmap as currently rotated. 通过一个bitmap 返回的值，获得一个仿照映射的matrix
     * 
     * @return the transform matrix
     */
    public final Matrix getRotationMatrix() {
        // The identity matrix is returned when the rotation is 0.
        Matrix mat = new Matrix(); // 初始化mat

        if (rotation != 0) {
            // Put the bitmap's center in origin. 将这个bitmap的中心移到原点
            mat.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            // Rotate the bitmap. 旋转rotation度
            mat.postRotate(rotation);
            // Place the rotated bitmap to appropriate place.
            mat.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }

        return mat;
    }

    /**
     * Returns the displayed height of this bitmap.
     * 
     * @return displayed height of bitmap
     */
    public final int getDisplayHeight() {
        // The bitmap must be set; with a swap the sides are reported exchanged.
        return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * Returns the displayed width of this bitmap.
     * 
     * @return displayed width of bitmap
     */
    public final int getDisplayWidth() {
        return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
