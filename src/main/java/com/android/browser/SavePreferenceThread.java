/*
 * Writes one switch setting to the private local_shar preferences on its own thread. Type 100
 * stores the flag under location, type 101 under cookie, and any other type writes nothing.
 */
package com.android.browser;

import android.content.Context;
import android.content.SharedPreferences;

final class SavePreferenceThread
        extends Thread
{
  final SettingActivity owner;
  private final int type;
  private final boolean enabled;

  SavePreferenceThread(SettingActivity activity, int type, boolean enabled)
  {
    owner = activity;
    this.type = type;
    this.enabled = enabled;
  }

  public final void run()
  {
    SharedPreferences.Editor editor;
    if (this.type == 100) {
      editor = owner.getSharedPreferences("local_shar", Context.MODE_PRIVATE).edit();
      editor.putBoolean("location", this.enabled);
      // commit writes synchronously and blocks, which happens here on this thread rather than the
      // caller's.
      editor.commit();
    } else if (this.type == 101)
    {
      editor = owner.getSharedPreferences("local_shar", Context.MODE_PRIVATE).edit();
      editor.putBoolean("cookie", this.enabled);
      editor.commit();
    }
  }
}
