/*
 * Applies an engine choice from the pull-down list. The engine at the clicked position is selected
 * and the indicator gets its open background. Suggestions refresh only when the search text is
 * non-empty and searching isn't suppressed.
 */
package com.android.browser;

import com.fennelin.search.ui.menu.PullDownSelectListener;
import com.pd.browser.R;

/**
 * 监听器，监听下拉列表的点击事件
 * 
 * 
 */
final class MenuSelectListener
        implements PullDownSelectListener
{
  final SearchController owner;

  private MenuSelectListener(SearchController searchController)
  {
    this.owner = searchController;
  }

  /**
   * The byte argument is ignored; this constructor only gives package access to the private one.
   */
  MenuSelectListener(SearchController searchController, byte paramByte) {
    this(searchController);
  }

  public final void onItemSelected(int position)
  {
    this.owner.selectEngine(position);
    this.owner.indicator.setBackgroundResource(R.drawable.corpus_indicator_bg_normal_open);
    if ((this.owner.getText().length() != 0) && 
            (!this.owner.suppressSearch)) {
      this.owner.showSuggestions();
    }
  }
}
