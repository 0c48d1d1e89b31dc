/*
 * Each click on the search bar toggles the search UI. The byte-argument constructor ignores its
 * byte and calls the private one.
 */
package com.android.browser;

import android.view.View;

/**
 * 监听器，处理搜索栏的点击事件
 * 
 * 
 */
final class ToolbarClickListener
        implements View.OnClickListener
{
  final SearchController owner;

  private ToolbarClickListener(SearchController searchController)
  {
    this.owner = searchController;
  }

  ToolbarClickListener(SearchController searchController, byte paramByte) {
    this(searchController);
  }

  public final void onClick(View paramView)
  {
    this.owner.toggleSearch();
  }
}
