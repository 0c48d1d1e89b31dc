/*
 * Makes the paged-to tab current only when tabs exist and the index differs from the current one
 * and is in range.
 */
package com.android.browser;

import com.fennelin.search.widget.OnPageChangeListener;

final class TabSelectListener
        implements OnPageChangeListener
{
  final TabController owner;

  TabSelectListener(TabController paramTabController)
  {
    this.owner = paramTabController;
  }

  @Override
  public final void onPageChanged(int index) {
    if ((this.owner.tabs != null) && (this.owner.tabs.size() > 0) && (this.owner.currentIndex != index) && (index < this.owner.tabs.size())) {
      int direction;
      // Direction 1 means a move to a higher index and 2 a lower one; for example, going from 1 to
      // 3 gives 1.
      if (this.owner.currentIndex < index)
        direction = 1;
      else
        direction = 2;
      this.owner.currentIndex = index;
      this.owner.refreshTabs();
      this.owner.animateSwitch(direction);
    }
  }
}
