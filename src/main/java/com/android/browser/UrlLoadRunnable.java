/*
 * Loads the stored address in the activity when run. A null address is skipped, and any exception
 * thrown while loading is swallowed.
 */
package com.android.browser;

final class UrlLoadRunnable
        implements Runnable
{
  final BrowserActivity owner;
  private final String url;

  UrlLoadRunnable(BrowserActivity browserActivity, String url)
  {
    owner = browserActivity;
    this.url = url;
  }

  public final void run()
  {
    if (url != null)
      try {
        owner.loadUrl(url);
      }
      catch (Exception localException)
      {
      }
  }
}
