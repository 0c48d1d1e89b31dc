/*
 * Shows one download's progress as a custom notification built from view_custom_progress.
 * showNotification must be called first, because both update methods read the notification it
 * creates. Each update rewrites the tip text and progress bar and reposts under the same id,
 * replacing the earlier notification. Progress is a percentage, where -1 means paused and 100
 * means finished.
 */
package com.fennelin.search.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.android.browser.Browser;
import com.pd.browser.R;

public final class DownloadNotification {
	Context context;
	Notification notification;
	PendingIntent contentIntent;
	NotificationManager notificationManager;
	public int notificationId;
	String title;
	RemoteViews remoteViews = null;
	/**
	 * Captured once at construction and used as the notification's timestamp.
	 */
	long startTime = System.currentTimeMillis();

	public DownloadNotification(Context context, PendingIntent intent, int notificationId) {
		this.context = context;
		this.notificationId = notificationId;
		this.contentIntent = intent;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Given 42, the tip shows progress 42%. The values -1 and 100 switch to the paused and
	 * finished texts, and the bar is set to the given value in every case.
	 */
	public final void updateProgress(int aInt) {
		if (notification.contentView != null) {
			if (aInt == -1)
				notification.contentView.setTextViewText(R.id.tvTip,
						"下载暂停！ ");
			else if (aInt == 100)
				notification.contentView.setTextViewText(R.id.tvTip,
						"下载完成，请点击查看");
			else
				notification.contentView.setTextViewText(R.id.tvTip, "进度("
						+ aInt + "%) : ");
			notification.contentView.setProgressBar(R.id.pbNotification, 100,
					aInt, false);
		}
		notificationManager.notify(this.notificationId, this.notification);
	}

    /**
     * Like updateProgress, but the tip shows sizes, for example 1.2 MB/5.0 MB(24%). On -1 and 100
     * the bar is left where it was.
     */
    public final void updateProgressWithSize(int progress, long currentSize, long totalSize) {
        if (notification.contentView != null) {
            if (progress == -1)
                notification.contentView.setTextViewText(R.id.tvTip,
                        "下载暂停！ ");
            else if (progress == 100)
                notification.contentView.setTextViewText(R.id.tvTip,
                        "下载完成，请点击查看");
            else {
                notification.contentView.setTextViewText(R.id.tvTip,
                        Formatter.formatFileSize(Browser.context,currentSize)
                        +"/"+Formatter.formatFileSize(Browser.context,totalSize)
                        +"("+progress
                        + "%)");

                notification.contentView.setProgressBar(R.id.pbNotification, 100,
                        progress, false);
            }
        }
        notificationManager.notify(this.notificationId, this.notification);
    }

	public final void showNotification(String title) {
		this.title = title;
		notification = new Notification(R.drawable.ic_launcher, title, startTime);
		// Alerts only on the first post, so later progress reposts stay silent, and the
		// notification is dismissed when tapped.
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = this.contentIntent;
		// The RemoteViews are built only on the first call and reused afterwards.
		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.view_custom_progress);
			remoteViews.setImageViewResource(R.id.ivNotification,
					R.drawable.ic_launcher);
			remoteViews.setTextViewText(R.id.tvTitle, title);
			remoteViews.setTextViewText(R.id.tvTip, "开始下载");
			remoteViews.setProgressBar(R.id.pbNotification, 100, 0, false);
			notification.contentView = remoteViews;
		}

		this.notificationManager.notify(this.notificationId, notification);
	}
}
