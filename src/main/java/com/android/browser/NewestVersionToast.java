/*
 * Shows the newest-version message as a short toast each time it runs; the text comes from the
 * owner's resources.
 */
package com.android.browser;

import android.widget.Toast;

import com.pd.browser.R;

final class NewestVersionToast
        implements Runnable
{
  final SettingActivity owner;

  NewestVersionToast(SettingActivity activity)
  {
    owner = activity;
  }

  public final void run() {
    // Short toast using the application context.
    Toast.makeText(this.owner.getApplicationContext(), this.owner.getString(R.string.tip_the_newest_version), Toast.LENGTH_SHORT).show();
  }
}
