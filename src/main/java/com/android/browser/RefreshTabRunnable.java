/*
 * Calls the TabController's refreshLayout when run, so the refresh can be posted to a handler.
 */
package com.android.browser;

final class RefreshTabRunnable
        implements Runnable
{
  final TabController owner;

  RefreshTabRunnable(TabController paramTabController)
  {
    this.owner = paramTabController;
  }

  public final void run()
  {
    this.owner.refreshLayout();
  }
}
