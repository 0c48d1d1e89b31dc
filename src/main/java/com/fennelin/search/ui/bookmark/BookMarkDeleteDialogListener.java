/*
 * Droplist dialog callback where only the secondary action has an effect: it refreshes the
 * activity's bookmark view and then clears the selection; the primary action and all three
 * arguments are ignored.
 */
package com.fennelin.search.ui.bookmark;

final class BookMarkDeleteDialogListener
    implements com.fennelin.search.ui.dialog.DroplistCallback
{
  final BookMarkActivity activity;

  BookMarkDeleteDialogListener(BookMarkActivity bookmarkactivity)
  {
    activity = bookmarkactivity;
  }

  public final void onPrimary(String s, String s1, int i)
  {
  }

  public final void onSecondary(String s, String s1, int i)
  {
    activity.bookMarkView.refresh();
    activity.resetSelection();
  }
}
