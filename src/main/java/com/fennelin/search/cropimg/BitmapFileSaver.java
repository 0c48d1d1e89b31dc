/*
 * Writes a Bitmap to a file as PNG and reports whether it worked. saveBitmap returns false for any
 * null argument, when MediaFileUtil.ensureDirectory fails, or when an exception is thrown. It
 * returns true only when the file exists and has a non-zero length after compressing.
 */
package com.fennelin.search.cropimg;

import android.graphics.Bitmap;

import com.fennelin.search.util.MediaFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapFileSaver {
    public static boolean saveBitmap(Bitmap bitmap, String filePath, String fileName) {
        if (bitmap == null || filePath == null || fileName == null) {
            return false;
        }
        if (!MediaFileUtil.ensureDirectory(filePath))
            return false;
        OutputStream os = null;
        File file = new File(filePath, fileName);
        try {
            os = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 0 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
            if (file.exists() && file.length() > 0)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the stream is closed on both the success and the failure path.
            closeQuietly(os);
        }
        return false;
    }

    private static void closeQuietly(OutputStream os) {
        if (os == null)
            return;
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
