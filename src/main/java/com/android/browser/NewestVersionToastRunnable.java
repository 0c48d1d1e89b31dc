/*
 * Shows the newest-version message as a short toast, reaching the application context through the
 * owner's activity field.
 */
package com.android.browser;

import android.widget.Toast;

import com.pd.browser.R;

final class NewestVersionToastRunnable
        implements Runnable
{
  final SettingActivity owner;

  NewestVersionToastRunnable(SettingActivity paramSettingActivity)
  {
    owner = paramSettingActivity;
  }

  public final void run() {
    Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.getString(R.string.tip_the_newest_version), Toast.LENGTH_SHORT).show();
  }
}
