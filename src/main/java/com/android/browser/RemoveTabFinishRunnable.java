/*
 * Finishes a removal once the delay runs out. With no tabs left it clears everything; otherwise it
 * closes the tab at the stored index.
 */
package com.android.browser;

final class RemoveTabFinishRunnable
        implements Runnable
{
  final RemoveTabDelayedRunnable owner;
  private final int index;

  RemoveTabFinishRunnable(RemoveTabDelayedRunnable removal, int index)
  {
    this.owner = removal;
    this.index = index;
  }

  public final void run()
  {
    if (this.owner.owner.tabs.size() == 0) {
      TabController.clearAll(this.owner.owner);
    } else {
      this.owner.owner.closeTab(this.index);
    }
  }
}
