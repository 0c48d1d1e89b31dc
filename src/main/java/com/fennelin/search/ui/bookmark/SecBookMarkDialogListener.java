/*
 * Droplist callback whose secondary action reloads the bookmarks of the activity's current folder,
 * leaving the selection as it is; the primary action does nothing.
 */
package com.fennelin.search.ui.bookmark;

final class SecBookMarkDialogListener
	implements com.fennelin.search.ui.dialog.DroplistCallback
{
	final SecBookMarkActivity activity;

	SecBookMarkDialogListener(SecBookMarkActivity secbookmarkactivity)
	{
		activity = secbookmarkactivity;
	}

	public final void onPrimary(String s, String s1, int i)
	{
	}

	public final void onSecondary(String s, String s1, int i)
	{
		activity.bookMarkView.reloadFolder(activity.folderId);
	}
}
