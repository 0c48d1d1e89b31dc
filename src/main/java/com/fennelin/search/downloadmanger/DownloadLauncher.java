/*
 * Starts a new FileDownloader for one URL, file name and listener.
 */
package com.fennelin.search.downloadmanger;

public final class DownloadLauncher {
	public static void start(String url, String fileName,
			DownloadListener listener) {
		new FileDownloader(url, fileName,
				listener).start();
	}
}
