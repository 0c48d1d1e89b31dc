/*
 * Polls every 100 ms until the activity's cursor view has a positive width, then sends an empty
 * message 0 to the activity's handler.
 */
package com.fennelin.search.ui.bookmark;

final class WidthWaitThread extends Thread
{

	final BookMarkActivity activity;

	WidthWaitThread(BookMarkActivity bookmarkactivity)
	{
		super();
		activity = bookmarkactivity;
	}

	public final void run()
	{
		do
		{
			try
			{
				sleep(100L);
			}
			catch (InterruptedException interruptedexception)
			{
				// An interrupt is only logged, and polling goes on until the width check passes.
				interruptedexception.printStackTrace();
			}
		} while (activity.cursor.getWidth() <= 0);
		activity.handler.sendEmptyMessage(0);
	}
}
