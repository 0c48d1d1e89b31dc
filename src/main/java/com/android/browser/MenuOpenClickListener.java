/*
 * Each click drops the activity's menu helper and builds a new MainMenu bound to the activity and
 * its UI handler. The activity then updates the menu offset.
 */
package com.android.browser;

import android.view.View;

import com.fennelin.search.ui.menu.MainMenu;

final class MenuOpenClickListener
        implements View.OnClickListener
{
  final BrowserActivity owner;

  MenuOpenClickListener(BrowserActivity paramBrowserActivity)
  {
    owner = paramBrowserActivity;
  }

  public final void onClick(View paramView) {
    owner.menuHelper = null;
    if (owner.menuHelper == null) {
      owner.menuHelper = new MainMenu(owner, owner.uiHandler);
    }
    owner.updateMenuOffset();
  }
}
