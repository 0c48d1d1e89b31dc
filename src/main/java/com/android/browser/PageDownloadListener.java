/*
 * Hands every download a page starts to the app's download manager, naming the file from the URL,
 * the Content-Disposition header and the MIME type.
 */
package com.android.browser;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.fennelin.search.downloadmanger.DownloadManager;

/**
 * A file that a page offers for download goes to the download manager, with its file name.
 */
final class PageDownloadListener implements DownloadListener {

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // guessFileName prefers the Content-Disposition name, so "attachment; filename=a.pdf"
        // gives a.pdf.
        DownloadManager.getInstance().addDownload(url, URLUtil.guessFileName(url, contentDisposition, mimetype));
    }
}
