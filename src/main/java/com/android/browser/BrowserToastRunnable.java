/*
 * Shows its fixed text as a long toast through the activity's application context when run; it
 * must run on a thread with a Looper, such as the UI thread.
 */
package com.android.browser;

import android.widget.Toast;

/**
 * Runnable that shows a long toast.
 */
final class BrowserToastRunnable implements Runnable {
   final BrowserActivity activity;
   private final String text;

   BrowserToastRunnable(BrowserActivity activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   @Override
   public final void run() {
      Toast.makeText(this.activity.appContext, this.text, Toast.LENGTH_LONG).show();
   }
}
