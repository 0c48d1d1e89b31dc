package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.search.adapter.BookMarkViewHolder;

final class BookMarkCheckListener 
	implements AdapterView.OnItemClickListener
{

	final BookMarkView view;

	BookMarkCheckListener(BookMarkView bookmarkview)
	{
		view = bookmarkview;
	}

	public final void onItemClick(AdapterView adapterview, View view1, int i, long l)
	{
		// Each row's tag must be a BookMarkViewHolder.
		BookMarkViewHolder bookmarkviewholder = (BookMarkViewHolder)view1.getTag();
		bookmarkviewholder.checkBox.toggle();
		// The new checked state is stored under the row position so it persists when rows are
		// recycled.
		view.editAdapter.checks.put(i, bookmarkviewholder.checkBox.isChecked());
		view.editAdapter.notifyDataSetChanged();
		if (view.listener != null)
		{
			// The current selection count is reported through onSelectionCountChanged after every toggle.
			int j = view.countSelected();
			view.listener.onSelectionCountChanged(j);
		}
	}
}
