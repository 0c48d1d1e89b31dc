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
    // Short toast (0 is LENGTH_SHORT) using the application context.
    Toast.makeText(this.owner.getApplicationContext(), this.owner.getString(R.string.tip_the_newest_version), 0).show();
  }
}
