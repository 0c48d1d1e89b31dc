package com.android.browser;

import android.os.Handler;

final class WidthWaitThread extends Thread
{
  final SettingActivity owner;

  WidthWaitThread(SettingActivity activity,String name)
  {
    super(name);
    owner = activity;
  }

  public final void run()
  {
    // Sleeps at least once, then polls every 100 ms until the content view has positive width. An
    // interrupt is logged, not ending the wait.
    do
    {
      try
      {
        sleep(100);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
    while (owner.contentView.getWidth() <= 0);
    Handler localHandler = owner.handler;
    localHandler.sendEmptyMessage(0);
  }
}
