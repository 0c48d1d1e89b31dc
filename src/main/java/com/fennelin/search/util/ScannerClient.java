package com.fennelin.search.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scans whatever is pending when the connection opens, and disconnects once every file it asked for
 * has completed.
 */
final class ScannerClient implements
        MediaScannerConnection.MediaScannerConnectionClient {
    final MediaScanner scanner;
    private final AtomicInteger scansLeft = new AtomicInteger();

    ScannerClient(MediaScanner mediaScanner) {
        scanner = mediaScanner;
    }

    @Override
    public final void onMediaScannerConnected() {
        scansLeft.set((scanner.pendingPath != null ? 1 : 0)
                + (scanner.pendingPaths != null ? scanner.pendingPaths.length : 0));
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
        // Disconnects after the last of the files queued on connecting completes.
        if (scansLeft.decrementAndGet() <= 0) {
            scanner.connection.disconnect();
        }
    }
}
