package com.fennelin.search.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans whatever is pending when the connection opens, and disconnects after the first completion
 * callback.
 */
final class ScannerClient implements
        MediaScannerConnection.MediaScannerConnectionClient {
    final MediaScanner scanner;

    ScannerClient(MediaScanner mediaScanner) {
        scanner = mediaScanner;
    }

    @Override
    public final void onMediaScannerConnected() {
        if (scanner.pendingPath != null) {

            scanner.connection.scanFile(scanner.pendingPath,
                    scanner.pendingMimeType);
        }
        if (scanner.pendingPaths != null) {

            for (String str : scanner.pendingPaths) {
                scanner.connection.scanFile(str, scanner.pendingMimeType);
            }
        }
        // Pending fields are cleared so that a later connection does not rescan the same files.
        scanner.pendingPath = null;
        scanner.pendingMimeType = null;
        scanner.pendingPaths = null;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String msg = "扫描文件 path=" + path;
        msg = "扫描文件 uri=" + uri;

        // Disconnects after the first file completes, even if pendingPaths queued several.
        scanner.connection.disconnect();
    }
}
