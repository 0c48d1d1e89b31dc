package com.android.browser;

import android.view.View;

final class ReloadClickListener
        implements View.OnClickListener
{
  final SearchController owner;

  ReloadClickListener(SearchController searchController)
  {
    this.owner = searchController;
  }

  public final void onClick(View paramView)
  {
    // An active panel reloads its stored url through loadUrl; otherwise the current page reloads
    // and the paused flag is cleared.
    if (this.owner.activity.webPanel.isActive) {
      this.owner.activity.webPanel.webView.loadUrl(this.owner.activity.webPanel.url);
    }

    else if(this.owner.activity.webPanel.webView!=null){
      this.owner.activity.webPanel.paused = false;
      this.owner.activity.webPanel.webView.reload();
    }
  }
}
