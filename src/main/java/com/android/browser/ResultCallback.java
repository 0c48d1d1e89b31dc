/*
 * A single-method callback, fired by UrlFetchThread after its result is stored.
 */
package com.android.browser;

public abstract interface ResultCallback
{
  public abstract void onResultReady();
}
