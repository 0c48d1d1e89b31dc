/*
 * Classifies a file path by extension as image, audio or video and asks the media scanner to index
 * it with the matching wildcard MIME type. It also has helpers for storage readiness and directory
 * creation. scanFile takes the text after the last dot, checks the three tables in order and hands
 * the path and type to a new MediaScanner.
 */
package com.fennelin.search.util;

import com.android.browser.Browser;

import java.io.File;

public final class MediaFileUtil {

    public static final String[] imageExtensions = {
            ".png", ".gif", ".pcx", ".tiff", ".jpg", ".jpeg", ".bmp", ".tga",
            ".exif", ".fpx", ".svg", ".psd", ".cdr", ".pcd", ".dxf", ".ufo",
            ".eps", ".ai", ".hdri", ".raw"
    };

    public static final String[] audioExtensions = {
            ".mp3", ".wav", ".ape", ".ogg", ".midi", ".wma", ".aac", ".m4p",
            ".m4a", ".amr"
    };

    public static final String[] videoExtensions = {
            ".mp4", ".rm", ".navi", ".mpg", ".avi", ".mpeg", ".3gp", ".mov",
            ".flv", ".wmv", ".mkv", ".asf"
    };

    public static boolean isStorageReady() {
        // Storage counts as ready only when StoragePaths returns a non-null root.
        return (StoragePaths.getStorageRoot() != null);
    }

    /**
     * Returns true when the path already exists, even if it is a plain file; otherwise returns
     * whether mkdirs created it.
     */
    public static boolean ensureDirectory(final String dir) {
        final File directory = new File(dir);
        directory.isDirectory();
        if (!directory.exists()) {
            return directory.mkdirs();
        }
        return true;
    }

    private static boolean containsExtension(final String[] extensions,
            final String extension) {
        boolean found = false;
        for (int i = 0, len = extensions.length; i < len; i++) {
            // Exact, case-sensitive match, so .JPG is not found in the image table.
            if (extensions[i].equals(extension)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static void scanFile(String path) {
        try {
            String type = "*/*";

            // The extension tables list extensions with their leading dot
            String extension = "." + path.substring(path.lastIndexOf(".") + 1,
                    path.length());

            if (containsExtension(imageExtensions, extension)) {
                type = "image/*";
            } else if (containsExtension(audioExtensions, extension)) {
                type = "audio/*";
            } else if (containsExtension(videoExtensions, extension)) {
                type = "video/*";
            }

            MediaScanner mc = new MediaScanner(Browser.context);
            // Any exception above is printed and swallowed, so the caller is not told that a scan
            // failed.
            mc.scan(path, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
