/*
 * Input dialog callback that ignores the entered text and only refreshes the activity's bookmark
 * view on confirm.
 */
package com.fennelin.search.ui.bookmark;

final class BookMarkInputListener
    implements com.fennelin.search.ui.dialog.InputCallback
{
  final BookMarkActivity activity;

  BookMarkInputListener(BookMarkActivity bookmarkactivity)
  {
    activity = bookmarkactivity;
  }

  public final void onConfirm(String s)
  {
    activity.bookMarkView.refresh();
  }
}
