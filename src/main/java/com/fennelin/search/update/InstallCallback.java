/*
 * Download listener for one extra package. When its download ends, the file path goes to
 * UpdateInstaller, obtained with the dialog as context.
 */
package com.fennelin.search.update;

import com.fennelin.search.downloadmanger.DownloadListener;

final class InstallCallback implements DownloadListener {
    final UpdateDialog dialog;
    private final String apkName;

    InstallCallback(UpdateDialog dialog, String apkName) {
        this.dialog = dialog;
        this.apkName = apkName;
    }

    @Override
    public final void onFinished(String filePath) {
        // A failed download (null) is counted too, so that InstallWaitThread still starts the
        // browser's update; there is nothing to install.
        UpdateInstaller.getInstance(dialog).install(filePath);
    }
}
