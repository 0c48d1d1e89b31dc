/*
 * Droplist callback whose secondary action reloads the activity's current folder and then resets
 * the selection; the primary action and all arguments are ignored.
 */
package com.fennelin.search.ui.bookmark;

final class SecBookMarkSyncDialogListener
	implements com.fennelin.search.ui.dialog.DroplistCallback
{

	final SecBookMarkActivity activity;

	SecBookMarkSyncDialogListener(SecBookMarkActivity secbookmarkactivity)
	{
		activity = secbookmarkactivity;
	}

	public final void onPrimary(String s, String s1, int i)
	{
	}

	public final void onSecondary(String s, String s1, int i)
	{
		activity.bookMarkView.reloadFolder(activity.folderId);
		activity.resetSelection();
	}
}
