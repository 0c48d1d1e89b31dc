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
    // On the error page the failed address loads again; otherwise the current page reloads and
    // needRefresh is cleared.
    if (this.owner.activity.webPanel.errorShown) {
      this.owner.activity.webPanel.webView.loadUrl(this.owner.activity.webPanel.errorUrl);
    }

    else if(this.owner.activity.webPanel.webView!=null){
      this.owner.activity.webPanel.needRefresh = false;
      this.owner.activity.webPanel.webView.reload();
    }
  }
}
