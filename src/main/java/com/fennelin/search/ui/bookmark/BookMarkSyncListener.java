/*
 * Input dialog callback that ignores the text, refreshes the activity's bookmark view and then
 * resets its selection on confirm.
 */
package com.fennelin.search.ui.bookmark;

final class BookMarkSyncListener
	implements com.fennelin.search.ui.dialog.InputCallback
{

	final BookMarkActivity activity;

	BookMarkSyncListener(BookMarkActivity bookmarkactivity)
	{
		activity = bookmarkactivity;
	}

	public final void onConfirm(String s)
	{
		activity.bookMarkView.refresh();
		activity.resetSelection();
	}
}
