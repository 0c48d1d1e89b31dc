package com.android.browser;

import android.widget.Toast;

/**
 * Runnable that shows a long toast.
 */
final class ToastRunnable2 implements Runnable {
   final BrowserActivity activity;
   private final String text;

   ToastRunnable2(BrowserActivity activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   @Override
   public final void run() {
      Toast.makeText(this.activity.appContext, this.text, Toast.LENGTH_LONG).show();
   }
}
