/*
 * Background poller started after the extra package downloads begin. Every two seconds it compares
 * UpdateDialog.apkCount with Config.installCount. Once they match, it starts UpdateService for the
 * main update package from UpdateInfo and then ends. While the counts differ it keeps polling.
 */
package com.fennelin.search.update;

import android.content.Intent;

import com.fennelin.search.util.Config;

final class InstallWaitThread extends Thread {
    final UpdateDialog dialog;
    private final UpdateInfo updateInfo;


    InstallWaitThread(UpdateDialog dialog, UpdateInfo updateInfo) {
        this.dialog = dialog;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void run() {
        boolean notFinish = true;
        while (notFinish) {
            try {
                // Interruptions are swallowed, so an interrupt does not stop the loop.
                sleep(2000L);
            } catch (Exception e) {
            }
            if (UpdateDialog.apkCount == Config.installCount) {
                notFinish = false;
                ApkInfo apkInfo = new ApkInfo();
                apkInfo.url = updateInfo.getUpdateUrl();
                apkInfo.name = "yunfeng_borwser.apk";
                Intent intent = new Intent();
                intent.setClass(com.android.browser.Browser.getInstance(), UpdateService.class);
                intent.putExtra("apk", apkInfo);
                com.android.browser.Browser.getInstance().startService(intent);
            }
        }
    }
}
