/*
 * Loads Config.domainUrl with the clicked row's position appended; for example, position 3 appends
 * "3". The row's content is never read.
 */
package com.android.browser;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.search.util.Config;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener
{
  final MainView owner;

  SuggestItemClickListener(MainView paramMainView)
  {
    this.owner = paramMainView;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.owner.activity.loadUrl(Config.domainUrl+position);
  }
}
