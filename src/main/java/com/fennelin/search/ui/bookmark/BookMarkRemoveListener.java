/*
 * Remove callback that only shows a toast with the fixed text RemoveListener; it changes no list
 * or stored data.
 */
package com.fennelin.search.ui.bookmark;

final class BookMarkRemoveListener	implements OnItemRemoveListener
{
	final BookMarkView view;

	BookMarkRemoveListener(BookMarkView bookMarkView)
	{
		this.view = bookMarkView;
	}

	public final void onItemRemoved(int position)
	{
		CustomToast.show(this.view.getContext(), "RemoveListener");
	}
}
