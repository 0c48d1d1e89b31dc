/*
 * Removes the notification posted under id 100, whichever code posted it.
 */
package com.fennelin.search.update;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(100);
    }

}
