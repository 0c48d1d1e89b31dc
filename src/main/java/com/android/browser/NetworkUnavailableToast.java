/*
 * Shows the network-unavailable message as a short toast, built with the application context
 * reached through the owner's activity field.
 */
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
    // The toast needs a Looper thread.
    Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.getString(R.string.newwork_unavailable), Toast.LENGTH_SHORT).show();
  }
}
