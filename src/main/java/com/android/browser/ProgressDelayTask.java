/*
 * Hides the page-load progress bar after a short pause. VideoChromeClient starts this task when
 * progress reaches 100, and doInBackground sleeps 400 ms off the UI thread. onPostExecute then
 * hides the bar on the UI thread and calls WebPanel.onProgressFinished.
 */
package com.android.browser;

import android.os.AsyncTask;
import android.view.View;

final class ProgressDelayTask extends AsyncTask<String, Void, String> {
   final VideoChromeClient owner;

   ProgressDelayTask(VideoChromeClient owner) {
      this.owner = owner;
   }

   private static String simulateDelay() {
      try {
         Thread.sleep(400L);
      } catch (InterruptedException e) {
         // An interrupted sleep is only logged. The task still returns, and the bar is hidden
         // early.
         e.printStackTrace();
      }

      return null;
   }

   @Override
   protected final String doInBackground(String... params) {
      return simulateDelay();
   }

   @Override
   protected final void onPostExecute(String result) {
      // Invisible, not gone, so the bar keeps its layout space.
      this.owner.browserHolder.progressBar.setVisibility(View.INVISIBLE);
      WebPanel.onProgressFinished(this.owner.browserHolder);
   }
}
