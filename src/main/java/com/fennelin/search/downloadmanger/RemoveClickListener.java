/*
 * Cancels a download by row index: onClick calls DownloadManager's static cancelDownload with the
 * position captured when the DownloadAdapter built the row.
 */
package com.fennelin.search.downloadmanger;

import android.view.View;

final class RemoveClickListener implements android.view.View.OnClickListener {
    RemoveClickListener(DownloadAdapter downloadAdapter, int position) {
        this.position = position;
        adapter = downloadAdapter;
    }

    public final void onClick(View view) {
        DownloadManager.getInstance();
        DownloadManager.cancelDownload(position);
    }

    final DownloadAdapter adapter;
    private final int position;
}
