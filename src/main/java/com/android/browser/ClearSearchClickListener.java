/*
 * Empties the search box and the controller's suggestion list. A null or already empty list is
 * left alone.
 */
package com.android.browser;

import android.view.View;

/**
 * 监听器，清理搜索框
 * 
 * 
 */
final class ClearSearchClickListener implements View.OnClickListener
{
  final SearchController owner;

  ClearSearchClickListener(SearchController searchController)
  {
    this.owner = searchController;
  }

  public final void onClick(View paramView)
  {
    this.owner.searchEdit.setText("");
    if ((this.owner.suggestions != null) && (this.owner.suggestions.size() > 0)) {
      this.owner.suggestions.clear();
    }
  }
}
