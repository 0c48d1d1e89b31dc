/*
 * Shows the message given at construction as a long toast each time it runs.
 */
package com.android.browser;

import android.widget.Toast;

final class ToastRunnable
        implements Runnable
{
  final SettingActivity owner;
  private final String message;

  ToastRunnable(SettingActivity paramSettingActivity, String paramString)
  {
    this.owner = paramSettingActivity;
    this.message = paramString;
  }

  public final void run() {
    // The toast uses the application context, not the activity.
    Toast.makeText(this.owner.getApplicationContext(), this.message, Toast.LENGTH_LONG).show();
  }
}
