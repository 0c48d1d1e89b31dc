/*
 * Builds the address for the update check and passes it, with the callback, to
 * UpdateInstaller.requestUpdate. It is a Runnable so it can run off the calling thread. The query
 * carries the device imei, the cpid and the app's versionName.
 */
package com.fennelin.search.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.browser.Browser;
import com.fennelin.search.util.Config;

final class UpdateUrlTask implements Runnable {

	final UpdateInstaller updater;
	private final Activity activity;
	private final UpdateCallback callback;

	UpdateUrlTask(UpdateInstaller updater, Activity activity, UpdateCallback callback) {
		this.updater = updater;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		String version = "";
		try {
			PackageManager packageManager = activity
					.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			// Concatenating with "" turns a null versionName into the text "null". If the package
			// lookup fails, version stays empty and the request is still sent.
			version = "" + packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		StringBuilder urlString = new StringBuilder();
		urlString.append(Config.updateUrl).append("?").append("imei=")
				.append(Browser.imei).append("&")
				.append("cpid=").append(Browser.getCpid()).append("&")
				.append("version=").append(version);
		String url = urlString.toString();

		this.updater.requestUpdate(this.callback, url);
	}
}
