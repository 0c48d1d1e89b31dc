/*
 * Passes each new state of the switch to SettingActivity.savePreference with type 100, which
 * SavePreferenceThread stores under location.
 */
package com.android.browser;

import com.fennelin.search.ui.OnSwitchChangeListener;

final class SwitchChangeListener
        implements OnSwitchChangeListener
{
  final SettingActivity owner;

  SwitchChangeListener(SettingActivity paramSettingActivity)
  {
    this.owner = paramSettingActivity;
  }

  public final void onChanged(boolean switchOn) {
    SettingActivity.savePreference(owner, 100, switchOn);
  }
}
