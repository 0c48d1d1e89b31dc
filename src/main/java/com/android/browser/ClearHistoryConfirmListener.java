/*
 * Carries out a confirmed history clear through the click listener's SearchController. The stored
 * history is cleared, then the in-memory list is emptied and the adapter notified. Finally the
 * history panel is hidden and a success toast is shown.
 */
package com.android.browser;

import android.view.View;

import com.fennelin.search.ui.dialog.ButtonCallback;
import com.pd.browser.R;

/**
 * 监听器，确认清理所有的历史记录
 * 
 * 
 */
final class ClearHistoryConfirmListener implements ButtonCallback
{
  final ClearHistoryClickListener owner;

  ClearHistoryConfirmListener(ClearHistoryClickListener clearHistoryClickListener)
  {
    this.owner = clearHistoryClickListener;
  }

  // Button 2, the one labelled OK, fires onCancel (see ButtonCallback).
  @Override
  public final void onCancel()
  {
    SearchController.clearHistory(this.owner.owner);
    // The list must be emptied before notifyDataSetChanged so the adapter redraws with no rows.
    owner.owner.history.clear();
    owner.owner.adapter.notifyDataSetChanged();
    this.owner.owner.historyPanel.setVisibility(View.GONE);

    com.fennelin.search.ui.bookmark.CustomToast.show(owner.owner.activity, R.string.his_del_success);
  }

  /**
   * Button 1, labelled cancel, leaves the history untouched.
   */
  @Override
  public final void onConfirm()
  {
  }
}
