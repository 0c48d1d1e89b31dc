/*
 * Relays result readiness as empty message 215 on the MainView's uiHandler.
 */
package com.android.browser;

final class MainViewCallback
        implements ResultCallback
{
  final MainView owner;

  MainViewCallback(MainView paramMainView)
  {
    this.owner = paramMainView;
  }

  public final void onResultReady()
  {
    this.owner.uiHandler.sendEmptyMessage(215);
  }
}
