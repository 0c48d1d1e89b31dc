/*
 * A single shared updater built on the application context. checkUpdate fetches and parses update
 * info on a thread, and install(UpdateInfo, …) decides whether UpdateDialog opens. update starts
 * the package download and reports through UpdateHandler. install(String) counts each install and
 * hands the file to RootInstallThread, and doInstall opens the system installer for a pending
 * package. Every new dialog resets Config.installCount and UpdateDialog.apkCount.
 */
package com.fennelin.search.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennelin.search.downloadmanger.DownloadLauncher;
import com.fennelin.search.net.HttpFetcher;
import com.fennelin.search.util.Config;
import com.pd.browser.R;

/**
 * 版本更新：检查、下载与安装
 */
public final class UpdateInstaller {

    static UpdateInstaller updater;

    /** 本次升级的下载地址 */
    public static String updateUrl;

    Context context;

    String apkPath;

    /** 为 true 时 apkPath 的安装包交给系统安装器 */
    boolean installPending;

    private UpdateInfo updateInfo;

    private final UpdateHandler handler;

    private UpdateInstaller(Context context) {
        // Holding the application context keeps the singleton from holding an activity. It also
        // means every startActivity made from it needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.handler = new UpdateHandler(this);
    }

    /**
     * Synchronized so two threads cannot each build an instance. The context given on later calls
     * is ignored.
     */
    public static synchronized UpdateInstaller getInstance(Context context) {
        if (updater == null) {
            updater = new UpdateInstaller(context);
        }
        return updater;
    }

    /**
     * 在线程中检查更新，结果交给 callback
     */
    public final void checkUpdate(Activity activity, UpdateCallback callback) {
        new Thread(new UpdateUrlTask(this, activity, callback)).start();
    }

    final void requestUpdate(UpdateCallback callback, String url) {
        String result = new HttpFetcher().fetchString(context, url);
        callback.onResult(UpdateInfo.parse(result), false);
    }

    /**
     * 弹出升级对话框；自动检查时，用户选过不再提醒的可选升级不再弹出
     */
    public final void install(UpdateInfo info, boolean isManual, Context ctx) {
        updateInfo = info;
        String remind = context.getSharedPreferences("FENNELIN_SEARCH_USERINFO", Context.MODE_PRIVATE)
                .getString("FENNELIN_SEARCH_USERINFO_ISSHOW_REMIND_UPDAT", null);
        // Only an automatic check of an optional update whose URL equals the stored one is
        // skipped. Manual checks, forced updates and a null stored value always open the dialog.
        if (!isManual && info.getUpdateType() == UpdateInfo.UPDATE_OPTIONAL && info.getUpdateUrl().equals(remind)) {
            return;
        }
        // type 0 here. showError passes 1 together with its tip.
        openDialog(ctx, (byte) 0, null, isManual);
    }

    /**
     * UpdateService 调用：下载浏览器安装包，下载完成后安装
     */
    public final void update(String url, String fileName) {
        // A null, empty or blank URL reports the error text to the handler and to showError, and
        // no download starts.
        if (url == null || url.trim().length() == 0) {
            String tip = context.getString(R.string.notification_update_error);
            handler.sendMessage(handler.obtainMessage(302, tip));
            showError(tip);
            return;
        }
        // The handler gets message 301 with 0 before the download starts. The error path above
        // sends 302 with the text.
        handler.sendMessage(handler.obtainMessage(301, Integer.valueOf(0)));
        DownloadLauncher.start(url.trim(), fileName, new InstallStartListener(this));
    }

    /**
     * 升级包下载失败的对话框（强制升级时才有，可选升级只提示）
     */
    public final void showError(String tip) {
        // Also returns when install(UpdateInfo, …) has not stored any update info yet.
        if (updateInfo == null || updateInfo.getUpdateType() != UpdateInfo.UPDATE_FORCE) {
            return;
        }
        openDialog(context, (byte) 1, tip, false);
    }

    /**
     * 升级对话框的 Intent，带上它读取的 type、tip、isManual、updateinfo
     */
    public static Intent dialogIntent(Context ctx, byte type, String tip, boolean isManual, UpdateInfo info) {
        Intent intent = new Intent(ctx, UpdateDialog.class);
        intent.putExtra("type", type);
        intent.putExtra("tip", tip);
        intent.putExtra("isManual", isManual);
        intent.putExtra("updateinfo", info);
        return intent;
    }

    // 新的一次升级从零计数，再打开对话框
    private void openDialog(Context ctx, byte type, String tip, boolean isManual) {
        Config.installCount = 0;
        UpdateDialog.apkCount = 0;
        Intent intent = dialogIntent(ctx, type, tip, isManual, updateInfo);
        // The flag is needed because ctx can be the application context, as it is when showError
        // calls this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * 安装下载好的安装包；捆绑应用每装一个计数一次，InstallWaitThread 等计数到齐再下载浏览器
     */
    public final synchronized void install(String apkPath) {
        // The method is synchronized so installs finishing at the same time each count once.
        Config.installCount++;
        new RootInstallThread(this, apkPath).start();
    }

    final void doInstall() {
        // Both the flag and a path are required. The flag is cleared before the installer starts,
        // so a repeated call does nothing until the flag is set again.
        if (!installPending || apkPath == null) {
            return;
        }
        installPending = false;
        NotificationHelper.cancelNotification(context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
