/*
 * Handles the update dialog's two buttons and then closes the dialog. Cancel drops the pending
 * update record. On the download-failed dialog it also sends the user back to BrowserActivity with
 * an exit flag. Confirm depends on the agree-install box. If it is ticked, every extra package
 * listed in UpdateInfo is downloaded and InstallWaitThread later starts UpdateService. If it is
 * not, UpdateService starts for the main package at once.
 */
package com.fennelin.search.update;

import android.content.Intent;
import android.view.View;

import com.android.browser.BrowserActivity;
import com.fennelin.search.downloadmanger.DownloadLauncher;
import com.pd.browser.R;

import java.io.File;
import java.util.ArrayList;

final class ButtonClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    ButtonClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_dialog_cancel:
                BrowserActivity.clearUpdateInfo();
                // Type 1 is the download-failed dialog, and only there does cancel pass isExit
                // true to BrowserActivity.
                if (dialog.type == 1) {
                    Intent i = new Intent();
                    i.setClass(com.android.browser.Browser.getInstance(), BrowserActivity.class);
                    i.putExtra("isExit", true);
                    dialog.startActivity(i);
                }
                break;
            case R.id.custom_dialog_ok:
                UpdateInstaller.updateUrl = dialog.updateInfo.getUpdateUrl();
                ArrayList apks_list = dialog.updateInfo.getApks();

                if (dialog.agreeInstallBox.isChecked()) {
                    //多安装包在应用内安装
                    if (apks_list != null && apks_list.size() != 0) {
                        for (ApkInfo apkInfo : (ArrayList<ApkInfo>) dialog.updateInfo.getApks()) {
                            // Set to the number of listed packages, which InstallWaitThread
                            // compares against the install count.
                            UpdateDialog.apkCount = dialog.updateInfo.getApks().size();
                            String title = apkInfo.name;
                            // getName drops any directory part, so a name of tools/x is saved as
                            // x.apk.
                            DownloadLauncher.start(apkInfo.url, new File(apkInfo.name).getName() + ".apk",
                                    new InstallCallback(dialog, title));
                        }
                    }
                    // Started even when no packages are listed, and apkCount then keeps its
                    // earlier value.
                    new InstallWaitThread(dialog,this.dialog.updateInfo).start();
                } else {
                    ApkInfo apkInfo = new ApkInfo();
                    apkInfo.url = dialog.updateInfo.getUpdateUrl();
                    apkInfo.name = "yunfeng_borwser.apk";
                    Intent intent = new Intent();
                    intent.setClass(com.android.browser.Browser.getInstance(), UpdateService.class);
                    intent.putExtra("apk", apkInfo);
                    com.android.browser.Browser.getInstance().startService(intent);
                }
                BrowserActivity.clearUpdateInfo();
                break;
            default:
                // Other views return early, so the dialog stays open.
                return;
        }
        dialog.finish();
    }
}
