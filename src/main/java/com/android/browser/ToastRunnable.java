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
    // Duration 1 is Toast.LENGTH_LONG; the toast uses the application context, not the activity.
    Toast.makeText(this.owner.getApplicationContext(), this.message, 1).show();
  }
}
