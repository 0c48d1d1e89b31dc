/*
 * Runnable that resets the crop view on the owning task's crop screen and reads the on-screen
 * position of the preview image into a two-element array.
 */
package com.fennelin.search.cropimg;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ShowPreviewTask implements Runnable {
    final ShareImageTask saveTask;
    private final Bitmap bitmap;

    ShowPreviewTask(ShareImageTask shareImageTask, Bitmap bitmap) {
        saveTask = shareImageTask;
        this.bitmap = bitmap;
    }

    public final void run() {
        saveTask.cropScreen.cropView.reset();
        ImageView view = saveTask.cropScreen.previewPanel.getPreviewImage();
        if (view != null) {
            view.getWidth();
            view.getHeight();
            if (bitmap.getHeight() > bitmap.getWidth()) {
                bitmap.getHeight();
            } else {
                bitmap.getWidth();
            }
            view.getWidth();
        }
        // Element 0 receives x and element 1 receives y; both stay 0 when there is no preview
        // image.
        int location[] = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
    }
}
