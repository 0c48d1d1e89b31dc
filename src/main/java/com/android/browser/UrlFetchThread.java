/*
 * Fetches Config.cydomainUrl with the keyword appended, on its own thread. The reply is parsed
 * into the MainView's result, the view refreshes its results, and then the callback fires. The
 * result must be stored before refreshResults and the callback, since both follow it.
 */
package com.android.browser;

import com.fennelin.search.net.HttpFetcher;
import com.fennelin.search.util.Config;
import com.fennelin.search.util.SyncUtils;

/**
 * 获取URL对应的HTML网页的线程
 * 
 * 
 */
final class UrlFetchThread extends Thread
{
  final MainView owner;
  private final String keyword;
  private final ResultCallback callback;

  UrlFetchThread(MainView mainView, String keyword, ResultCallback callback)
  {
    owner = mainView;
    this.keyword = keyword;
    this.callback = callback;
  }
  @Override
  public final void run()
  {
    String response = new HttpFetcher().fetchString(this.owner.activity, Config.cydomainUrl + this.keyword);
    owner.result = SyncUtils.parseCydomainResponse(response, owner.activity);
    this.owner.refreshResults();
    this.callback.onResultReady();
  }
}
