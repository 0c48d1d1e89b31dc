/*
 * Handles the MainView's input button. With an empty query it drops focus, hides the suggestion
 * panel and the clear button, and hides the soft keyboard. With any text it submits the query
 * instead.
 */
package com.android.browser;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ClearInputClickListener
        implements View.OnClickListener
{
  final MainView owner;

  ClearInputClickListener(MainView paramMainView)
  {
    this.owner = paramMainView;
  }

  public final void onClick(View paramView)
  {
    if (this.owner.getQuery().equals(""))
    {
      this.owner.searchInput.clearFocus();
      owner.suggestionPanel.setVisibility(View.GONE);
      owner.clearButton.setVisibility(View.GONE);
      ((InputMethodManager) this.owner.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.owner.searchInput.getWindowToken(), 0);
    }
    else {
      this.owner.submitQuery();
    }
  }
}
