/*
 * Dialog button callback for BookMarkActivity: cancel clears the activity's selection and then
 * refreshes its bookmark view, while confirm does nothing.
 */
package com.fennelin.search.ui.bookmark;

final class BookMarkConfirmListener
	implements com.fennelin.search.ui.dialog.ButtonCallback
{

	final BookMarkActivity activity;

	BookMarkConfirmListener(BookMarkActivity bookmarkactivity)
	{
		activity = bookmarkactivity;
	}

	public final void onCancel()
	{
		activity.resetSelection();
		activity.bookMarkView.refresh();
	}

	public final void onConfirm()
	{
	}
}
