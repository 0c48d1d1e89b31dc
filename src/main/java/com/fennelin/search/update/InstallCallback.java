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
        UpdateInstaller.getInstance(dialog).install(filePath);
    }
}
