/*
 * Runs installation on its own thread by storing the APK path on UpdateInstaller, marking an
 * install as pending and calling doInstall; if the first attempt throws, it repeats the same
 * steps.
 */
package com.fennelin.search.update;

import android.util.Log;

final class RootInstallThread extends Thread {

	private final String apkPath;
	final UpdateInstaller updater;

	RootInstallThread(UpdateInstaller updater, String path) {
		this.updater = updater;
		this.apkPath = path;
	}

	@Override
	public final void run() {
		try {
			Log.e("info", "没有root权限");
			this.updater.installPending = true;
			this.updater.apkPath = this.apkPath;
			this.updater.doInstall();
		} catch (Exception e) {
			e.printStackTrace();
			this.updater.installPending = true;
			Log.e("info", "出错啦，没有root权限");
			this.updater.apkPath = this.apkPath;
			this.updater.doInstall();
		}
	}
}
