/*
 * Closes every tab on click through TabController.clearAll, the same call made when the last tab
 * is removed.
 */
package com.android.browser;

import android.view.View;

final class CloseAllClickListener
        implements View.OnClickListener
{
  final TabController owner;

  CloseAllClickListener(TabController paramTabController)
  {
    this.owner = paramTabController;
  }

  public final void onClick(View paramView)
  {
    TabController.clearAll(this.owner);
  }
}
