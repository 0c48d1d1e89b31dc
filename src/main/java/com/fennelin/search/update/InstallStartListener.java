/*
 * Hands the result of a download to UpdateInstaller: a null path cancels the progress notification
 * and ends the update with null arguments, while any other path starts installing that file.
 */
package com.fennelin.search.update;

import android.util.Log;

import com.fennelin.search.downloadmanger.DownloadListener;

final class InstallStartListener implements DownloadListener {

	final UpdateInstaller updater;

	InstallStartListener(UpdateInstaller updater) {
		this.updater = updater;
	}

	@Override
	public final void onFinished(String path) {
		// A failed download (null) ends the update with its error, as a missing address does.
		if (path == null) {
			NotificationHelper.cancelNotification(updater.context);
			updater.update(null, null);
			return;
		}
		Log.e("info", path + "开始安装");
		updater.install(path);
	}
}
