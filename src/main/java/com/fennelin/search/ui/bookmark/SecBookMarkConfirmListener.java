/*
 * Dialog button callback for SecBookMarkActivity whose cancel button resets the selection and then
 * reloads the activity's current folder; confirm does nothing.
 */
package com.fennelin.search.ui.bookmark;

final class SecBookMarkConfirmListener
	implements com.fennelin.search.ui.dialog.ButtonCallback
{

	final SecBookMarkActivity activity;

	SecBookMarkConfirmListener(SecBookMarkActivity secbookmarkactivity)
	{
		activity = secbookmarkactivity;
	}

	public final void onCancel()
	{
		activity.resetSelection();
		activity.bookMarkView.reloadFolder(activity.folderId);
	}

	public final void onConfirm()
	{
	}
}
