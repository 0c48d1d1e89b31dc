/*
 * Opens the clicked row of the bookmark view, whose rows list every folder first and then every
 * bookmark.
 */
package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;

final class BookMarkItemClickListener 
	implements 	AdapterView.OnItemClickListener
{
	final BookMarkView view;

	BookMarkItemClickListener(BookMarkView bookmarkview)
	{
		this.view = bookmarkview;
	}

	public final void onItemClick(AdapterView parent, View row, int position, long id)
	{
		// Positions below the folder count are folders; the rest map into bookmarks by subtracting
		// that count, so with 3 folders position 5 opens bookmarks item 2.
		if (position < this.view.folders.size())
		{
			BookmarkFolder folder = (BookmarkFolder)this.view.folders.get(position);
			BookMarkView.openFolder(this.view, folder);
			return;
		}
		Bookmark bookmark = (Bookmark)this.view.bookmarks.get(position - this.view.folders.size());
		BookMarkView.openUrl(this.view, bookmark.getName(), bookmark.getUrl());
	}
}
