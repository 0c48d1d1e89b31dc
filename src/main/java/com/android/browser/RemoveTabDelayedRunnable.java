/*
 * Removes one tab in order. The tab is released, dropped from the list and its view removed.
 * RemoveTabFinishRunnable is then posted to run 500 ms later.
 */
package com.android.browser;

import com.fennelin.search.model.OpenTab;

final class RemoveTabDelayedRunnable
        implements Runnable
{
  final TabController owner;
  private final int index;

  RemoveTabDelayedRunnable(TabController controller, int index)
  {
    this.owner = controller;
    this.index = index;
  }

  public final void run()
  {
    ((OpenTab)this.owner.tabs.get(this.index)).release();
    this.owner.tabs.remove(this.index);
    TabController.removeTabView(this.owner, this.index);
    this.owner.handler.postDelayed(new RemoveTabFinishRunnable(this, this.index), 500L);
  }
}
