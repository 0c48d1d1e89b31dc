package com.android.browser;

import android.widget.Toast;

import com.pd.browser.R;

final class NetworkUnavailableToast
        implements Runnable
{
  final SettingActivity owner;

  NetworkUnavailableToast(SettingActivity activity)
  {
    owner = activity;
  }

  public final void run() {
    // Duration 0 is Toast.LENGTH_SHORT; the toast needs a Looper thread.
    Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.getString(R.string.newwork_unavailable), 0).show();
  }
}
