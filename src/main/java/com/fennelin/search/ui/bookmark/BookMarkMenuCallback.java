/*
 * When the pull-down menu is dismissed, the activity's selection count view is given the
 * bookmark_select drawable as its background.
 */
package com.fennelin.search.ui.bookmark;

import com.fennelin.search.ui.menu.PullDownDismissListener;
import com.pd.browser.R;

final class BookMarkMenuCallback
    implements PullDownDismissListener
{
  final BookMarkActivity activity;

  BookMarkMenuCallback(BookMarkActivity bookmarkactivity)
  {
    activity = bookmarkactivity;
  }

  public final void onDismiss()
  {
    activity.selectCountView.setBackgroundResource(R.drawable.bookmark_select);
  }
}
