package com.fennelin.search.ui.bookmark;

final class BookMarkDropListener
	implements OnItemDropListener
{
	final BookMarkView view;

	BookMarkDropListener(BookMarkView bookMarkView)
	{
		this.view = bookMarkView;
	}

	public final void onItemDropped(int originalPosition, int dropPosition)
	{
		// dragTargetPosition is reset to -1 on every drop.
		BookMarkView.dragTargetPosition = -1;
		// startUpdateThread runs with the drop position only when folders or bookmarks are present.
		if (this.view.folders.size() + this.view.bookmarks.size() > 0)
			BookMarkView.startUpdateThread(this.view, dropPosition);
		this.view.editAdapter.notifyDataSetChanged();
		this.view.normalAdapter.notifyDataSetChanged();
	}
}
