/*
 * Flips the bound item between paused and active: status 16 starts it again through
 * DownloadManager.startDownload, and any other status, such as 4 or 2, is set to 16.
 */
package com.fennelin.search.downloadmanger;

import android.view.View;

// 下载暂停和继续
final class ToggleClickListener implements android.view.View.OnClickListener {
    ToggleClickListener(DownloadAdapter downloadAdapter, DownloadInfo2 downloadInfo2) {
        adapter = downloadAdapter;
        item = downloadInfo2;
    }

    public final void onClick(View view) {
        if (item.getStatus() == 16) { // 已暂停
            DownloadManager.getInstance().startDownload(item); // 继续下载
        } else {
            item.setStatus(16); // 暂停下载
        }
    }

    final DownloadAdapter adapter;
    private final DownloadInfo2 item;
}
