/*
 * Wraps a MediaScannerConnection. scan stores the path and MIME type in fields and then connects.
 * The ScannerClient built in the constructor scans whatever is pending once the connection opens.
 */
package com.fennelin.search.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScanner {
    MediaScannerConnection connection = null;
    private ScannerClient clientListener = null;
    String pendingPath = null;
    String pendingMimeType = null;
    String[] pendingPaths = null;

    public final void scan(String path, String mimeType) {
        pendingPath = path;
        pendingMimeType = mimeType;
        connection.connect();
    }

    /**
     * Both fields are still null here, so each MediaScanner gets its own client and connection.
     */
    public MediaScanner(Context c) {
        if (clientListener == null)
            clientListener = new ScannerClient(this);

        if (connection == null)
            connection = new MediaScannerConnection(c, clientListener);
    }
}
