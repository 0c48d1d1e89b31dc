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

	BookMarkSaveThread(BookMarkView bookmarkview, int i)
	{
		super();
		view = bookmarkview;
		position = i;
	}

	/**
	 * A drop on a folder row first moves selectedItem into that folder.
	 */
	public final void run()
	{
		SQLiteDatabase sqlitedatabase = (new BookmarkDbHelper(view.getContext())).getWritableDatabase();
		if (position < view.folders.size())
		{
			BookmarkFolder bookmarkfolder = (BookmarkFolder)view.folders.get(position);
			view.selectedItem.setFolderId(bookmarkfolder.getId());
			BookmarkDao.moveBookmark(view.selectedItem, sqlitedatabase);
		}
		// Every remaining bookmark's stored index is rewritten to its list position, starting at
		// 0.
		for (int i = 0; i < view.bookmarks.size(); i++)
		{
			Bookmark bookmark = (Bookmark)view.bookmarks.get(i);
			BookmarkDao.updateBookmarkIndex(bookmark, sqlitedatabase, i);
		}

		// The database opened at the start of this run is closed after all writes.
		sqlitedatabase.close();
	}
}
