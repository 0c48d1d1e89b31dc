package com.android.browser;

import com.fennelin.search.model.OpenTab;

final class RemoveTabRunnable
        implements Runnable
{
  final TabController owner;
  private final int index;

  RemoveTabRunnable(TabController controller, int index)
  {
    this.owner = controller;
    this.index = index;
  }

  public final void run()
  {
    // Each tab is released before it is removed. When the last-placed tab was the current one, the
    // tab before it becomes current; any other index refreshes the tabs and replays switch
    // animation 0.
    if (this.owner.tabs.size() == this.index + 1) {
      ((OpenTab)this.owner.tabs.get(this.index)).release();
      this.owner.tabs.remove(this.index);
      TabController.removeTabView(this.owner, this.index);
      if (this.owner.currentIndex >= this.owner.tabs.size()) {
        this.owner.currentIndex = this.owner.tabs.size() - 1;
        this.owner.refreshTabs();
        this.owner.animateSwitch(2);
      }
    } else {
      ((OpenTab)this.owner.tabs.get(this.index)).release();
      this.owner.tabs.remove(this.index);
      TabController.removeTabView(this.owner, this.index);
      this.owner.refreshTabs();
      this.owner.animateSwitch(0);
    }
    // When one tab is left, the layout is refreshed.
    if (this.owner.tabs.size() == 1)
      this.owner.refreshLayout();
  }
}
