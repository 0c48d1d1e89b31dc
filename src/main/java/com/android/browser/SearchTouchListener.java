/*
 * Handles touches on the search box. Outside activity state 1 it focuses the field and shows the
 * cursor, swaps the voice and search buttons for the clear button, and shows suggestions. It also
 * fills in the current tab's address. In state 1 the touch closes search instead, and returning
 * false lets the view still process the event.
 */
package com.android.browser;

import android.view.MotionEvent;
import android.view.View;

import com.fennelin.search.model.OpenTab;

/**
 * 监听器，负责处理搜索框点击事件
 * 
 * 
 */
final class SearchTouchListener implements View.OnTouchListener
{
  final SearchController owner;

  SearchTouchListener(SearchController searchController)
  {
    owner = searchController;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (this.owner.activity.getState() != 1) {
      this.owner.searchEdit.requestFocus();

      this.owner.searchEdit.setCursorVisible(true);


      owner.getText().length();
      this.owner.voiceButton.setVisibility(View.GONE);
      this.owner.searchButton.setVisibility(View.GONE);
      this.owner.clearButton.setVisibility(View.VISIBLE);
      this.owner.activity.showSuggestions();

      if (owner.activity.webPanel != null) {
        OpenTab tab = (OpenTab) owner.activity.tabPanel.tabs
                .get(owner.activity.tabPanel.currentIndex);
        String url = tab.getUrl();
        // A null or empty address leaves the text unchanged, and about:blank is shown as an empty
        // box rather than as that address.
        if (url != null && !url.equals("")) {
          if (url.equals("about:blank")) {
            owner.searchEdit.setText("");
          } else {
            owner.searchEdit.setText(url);
          }
        }
      }

    } else {
      this.owner.closeSearch();
    }
    return false;
  }
}
