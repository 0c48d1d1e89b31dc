package com.android.browser;

import android.view.View;

import com.fennelin.search.widget.OnTabClickListener;
import com.pd.browser.R;

final class TabItemClickListener
        implements OnTabClickListener
{
  final TabController owner;

  TabItemClickListener(TabController paramTabController)
  {
    this.owner = paramTabController;
  }

  public final void onTabClick(View view, int position)
  {
    // The id of the clicked child picks the action. The current preview refreshes the layout, a
    // side one scrolls to its tab, the close button closes the tab at that position, and other ids
    // are ignored.
    switch (view.getId())
    {
      case R.id.webview_image:
        if (position != owner.currentIndex)
          owner.container.scrollToPage(position);
        else
          owner.refreshLayout();
        break;
      case R.id.close_btn:
        this.owner.closeTab(position);
        break;
      default:
        break;
    }
  }
}
