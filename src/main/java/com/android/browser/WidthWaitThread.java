/*
 * Polls every 100 ms, sleeping at least once, until the content view's width is above zero. It
 * then sends empty message 0 to the activity's handler. An interrupt is only logged and polling
 * goes on.
 */
package com.android.browser;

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
    do
    {
      try
      {
        sleep(100);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    while (owner.contentView.getWidth() <= 0);
    owner.handler.sendEmptyMessage(0);
  }
}
