/*
 * Droplist dialog callback whose secondary action refreshes the activity's bookmark view without
 * touching the selection; the primary action does nothing and the arguments are unused.
 */
package com.fennelin.search.ui.bookmark;

final class BookMarkDialogListener
    implements com.fennelin.search.ui.dialog.DroplistCallback
{
  final BookMarkActivity activity;

  BookMarkDialogListener(BookMarkActivity bookmarkactivity)
  {
    activity = bookmarkactivity;
  }

  public final void onPrimary(String s, String s1, int i)
  {
  }

  public final void onSecondary(String s, String s1, int i)
  {
    activity.bookMarkView.refresh();
  }
}
