/*
 * Posts message 1 to the activity's handler every 500 ms for as long as activity.visible is true;
 * the flag is read before each post, and an interrupt ends the loop.
 */
package com.fennelin.search.downloadmanger;

final class RefreshThread extends Thread {
    RefreshThread(DownloadMangerActivity downloadMangerActivity, String name) {
        super(name);
        activity = downloadMangerActivity;
    }

    public final void run() {
        try {
            while (activity.visible) {
                activity.handler.sendEmptyMessage(1);
                RefreshThread.sleep(500L); // 每隔0.5秒发个消息
            }
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }

    final DownloadMangerActivity activity;
}
