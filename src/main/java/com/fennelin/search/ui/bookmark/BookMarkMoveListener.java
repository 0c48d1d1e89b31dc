/*
 * Applies one drag step to the bookmark view's lists: it records the clamped target row in
 * dragTargetPosition, takes the dragged bookmark out of bookmarks into selectedItem, inserts it at
 * the target, then redraws the edit adapter. Folder rows come first, so row indices are shifted by
 * the folder count.
 */
package com.fennelin.search.ui.bookmark;

import com.fennelin.search.model.Bookmark;

final class BookMarkMoveListener 
	implements OnItemMoveListener
{

	final BookMarkView view;

	BookMarkMoveListener(BookMarkView bookmarkview)
	{
		view = bookmarkview;
	}

	public final void onItemMoved(int i, int j)
	{
		// dragTargetPosition is clamped to the last row: with 5 rows a target of 5 or more becomes 4.
		if (j >= view.folders.size() + view.bookmarks.size())
		{
			BookMarkView.dragTargetPosition = view.folders.size() + view.bookmarks.size() - 1;
		} else
		{
			BookMarkView.dragTargetPosition = j;
		}
		if (i >= view.folders.size())
		{
			int k = i - view.folders.size();
			// The source index is clamped into 0..size-1; with 4 folders, 3 bookmarks and i = 9, k
			// goes from 5 to 2.
			if (k >= view.bookmarks.size() - 1)
			{
				k = view.bookmarks.size() - 1;
			}
			if (k < 0)
			{
				k = 0;
			}
			view.selectedItem = (Bookmark)view.bookmarks.get(k);
			view.bookmarks.remove(k);
		}
		if (j >= view.folders.size() && view.selectedItem != null)
		{
			int l = j - view.folders.size();
			// The insertion index is clamped into 0..size, so a target past the last bookmark
			// appends the item at the end.
			if (l >= view.bookmarks.size())
			{
				l = view.bookmarks.size();
			}
			if (l < 0)
			{
				l = 0;
			}
			view.bookmarks.add(l, view.selectedItem);
		}
		view.editAdapter.notifyDataSetChanged();
	}
}
