package com.fennelin.search.downloadmanger;

/**
 * Called on the FileDownloader thread, not the UI thread, with the saved file's absolute path, or
 * with null when the download failed.
 */
public interface DownloadListener {
    public abstract void onFinished(String path);
}
