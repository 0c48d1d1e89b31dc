/*
 * Broadcast receiver created and registered by MainView; every intent it gets becomes an empty
 * message 217 on the UI handler, so the reload runs on the UI thread.
 */
package com.android.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * DownloadService's "action_load_finish" and "action_load_fail": either way the home grid is
 * reloaded (217) to show the pictures that are now on disk.
 */
final class PictureLoadReceiver extends BroadcastReceiver {
    final MainView owner;

    PictureLoadReceiver(MainView mainView) {
        this.owner = mainView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.uiHandler.sendEmptyMessage(217);
    }
}
