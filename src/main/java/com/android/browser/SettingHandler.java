package com.android.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fennelin.search.update.UpdateInfo;
import com.fennelin.search.update.UpdateInstaller;

final class SettingHandler
        extends Handler
{
  final SettingActivity owner;

  SettingHandler(SettingActivity activity)
  {
    owner = activity;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Code 0 (WidthWaitThread: the content has its width) puts the location switch at its saved
    // position, on by default. Code 104 carries an UpdateInfo in obj and installs it with the flag
    // true; other codes reach only the base handler.
    switch (msg.what)
    {
    case 0:
      owner.locationSwitch.setChecked(owner.getSharedPreferences("local_shar", Context.MODE_PRIVATE).getBoolean("location", true));
      break;
    case 104:
      UpdateInstaller.getInstance(Browser.getInstance()).install((UpdateInfo)msg.obj, true, owner);
      break;
    default:
      break;
    }
  }
}
