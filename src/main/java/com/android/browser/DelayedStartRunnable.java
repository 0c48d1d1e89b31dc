/*
 * When run, it starts a LoadingTask with one empty-string argument, which shows and spins the
 * MainView's loading image.
 */
package com.android.browser;

final class DelayedStartRunnable
        implements Runnable
{
  final MainView owner;

  DelayedStartRunnable(MainView paramMainView)
  {
    this.owner = paramMainView;
  }

  public final void run()
  {
    synchronized (this) {

      new LoadingTask(this).execute(new String[] { "" });
    }
  }
}
