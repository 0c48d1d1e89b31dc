/*
 * Only onPreExecute does work: on the UI thread it sets the loading drawable and starts the
 * rotation. The background step returns null and the post step is empty.
 */
package com.android.browser;

import android.os.AsyncTask;

import com.pd.browser.R;

final class LoadingTask extends AsyncTask<String, Void, Object>
{
  final DelayedStartRunnable owner;

  LoadingTask(DelayedStartRunnable paramDelayedStartRunnable)
  {
    this.owner = paramDelayedStartRunnable;
  }

  protected final Object doInBackground(String[] paramArrayOfString)
  {
    return null;
  }

  protected final void onPostExecute(Object paramObject)
  {
  }

  protected final void onPreExecute()
  {
    this.owner.owner.loadingView.setImageResource(R.drawable.webview_loading);
    this.owner.owner.loadingView.startRotate();
  }
}
