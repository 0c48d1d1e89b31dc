/*
 * Turns messages posted to the update Handler into feedback on the thread that owns its Looper.
 * Message 301 carries an Integer percent, which is shown in an ongoing notification whose tap
 * reopens BrowserActivity. Message 302 carries a String, which is shown as a long toast. Any other
 * code is ignored.
 */
package com.fennelin.search.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.browser.Browser;
import com.android.browser.BrowserActivity;
import com.pd.browser.R;

final class UpdateHandler extends Handler {

	final UpdateInstaller updater;

	UpdateHandler(UpdateInstaller updater) {
		this.updater = updater;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 301:
		  int percent = ((Integer) message.obj).intValue();
		  Context context = this.updater.context;
		  String title = this.updater.context.getString(R.string.notification_updating);
		  String contentText = String.valueOf(percent) + "%";

		  context.getSystemService(Context.NOTIFICATION_SERVICE);
		  Notification notificationinfo = new Notification(
		      R.drawable.ic_launcher, title, System.currentTimeMillis());
		  // OR-ing FLAG_ONGOING_EVENT into the existing flags keeps them and stops the user from
		  // swiping the progress entry away.
		  notificationinfo.flags = (Notification.FLAG_ONGOING_EVENT | notificationinfo.flags);

		  NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		  Intent i = new Intent(context, BrowserActivity.class);

		  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  // Setting the action to the current time makes each intent differ from earlier ones, so
		  // PendingIntent matching does not hand back an older intent.
		  i.setAction(String.valueOf(System.currentTimeMillis()));
		  Bundle b = new Bundle();
		  b.putBoolean("START_BY_NOTIFICATION", true);
		  i.putExtras(b);
		  PendingIntent intent = PendingIntent.getActivity(context, 0, i,
		      PendingIntent.FLAG_UPDATE_CURRENT);

		  notificationinfo.setLatestEventInfo(context, title, contentText,
		      intent);

		  // The fixed id 100 makes every progress message replace the same notification rather
		  // than add a new one.
		  nm.notify(100, notificationinfo);

		  break;
		case 302:
		  String tip = (String) message.obj;
		  Toast.makeText(Browser.getAppContext(), tip, Toast.LENGTH_LONG).show();
		}
	}
};
