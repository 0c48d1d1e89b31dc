package com.fennelin.search.update;

import android.util.Log;

import com.fennelin.search.downloadmanger.DownloadListener;
import com.pd.browser.R;

final class InstallStartListener implements DownloadListener {

	final UpdateInstaller updater;

	InstallStartListener(UpdateInstaller updater) {
		this.updater = updater;
	}

	@Override
	public final void onFinished(String path) {
		// A failed download (null) ends the update with its error, as a missing address does.
		if (path == null) {
			String tip = updater.context.getString(R.string.notification_update_error);
			NotificationHelper.cancelNotification(updater.context);
			updater.handler.sendMessage(updater.handler.obtainMessage(302, tip));
			updater.showError(tip);
			return;
		}
		Log.e("info", path + "开始安装");
		updater.install(path);
	}
}
