/*
 * Asks for confirmation before search history is cleared. Each click shows a title dialog with the
 * clear-history message and the cancel and confirm labels. The choice goes to a
 * ClearHistoryConfirmListener, which reaches the SearchController through this listener's owner
 * field.
 */
package com.android.browser;

import android.view.View;

import com.fennelin.search.ui.dialog.Dialogs;
import com.pd.browser.R;

/**
 * 监听器，清理历史记录点击事件
 * 
 * 
 */
final class ClearHistoryClickListener implements View.OnClickListener
{
  final SearchController owner;

  ClearHistoryClickListener(SearchController searchController)
  {
    this.owner= searchController;
  }

  public final void onClick(View paramView)
  {
    Dialogs.showTitleDialog(owner.activity, "",
            owner.activity.getResources().getString(R.string.cache_set_clear_search_his),
            "", owner.activity.getResources().getString(R.string.cancle),
            owner.activity.getResources().getString(R.string.config),
            new ClearHistoryConfirmListener(this));
  }
}
