/*
 * Background thread that writes a finished drag to the bookmark database: if the drop position is
 * a folder row, selectedItem is moved into that folder, then every bookmark left in the list has
 * its index rewritten.
 */
package com.fennelin.search.ui.bookmark;

import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.db.BookmarkDbHelper;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;

final class BookMarkSaveThread extends Thread
{

	final BookMarkView view;
	private final int position;

	BookMarkSaveThread(BookMarkView bookmarkview, int position)
	{
		super();
		view = bookmarkview;
		this.position = position;
	}

	public final void run()
	{
		SQLiteDatabase db = (new BookmarkDbHelper(view.getContext())).getWritableDatabase();
		if (position < view.folders.size())
		{
			BookmarkFolder folder = (BookmarkFolder)view.folders.get(position);
			view.selectedItem.setFolderId(folder.getId());
			BookmarkDao.moveBookmark(view.selectedItem, db);
		}
		// Indices are 0-based and follow the in-memory order of bookmarks, so the list must
		// already hold the reordered items when the thread runs.
		for (int i = 0; i < view.bookmarks.size(); i++)
		{
			Bookmark bookmark = (Bookmark)view.bookmarks.get(i);
			BookmarkDao.updateBookmarkIndex(bookmark, db, i);
		}

		db.close();
	}
}
