/*
 * Toggles the checkbox of a clicked row, stores its new state under the row position in the edit
 * adapter's checks map, then redraws that adapter so every row shows its stored state.
 */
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

	public final void onItemClick(AdapterView parent, View row, int position, long id)
	{
		// The cast requires each row's tag to be a BookMarkViewHolder.
		BookMarkViewHolder holder = (BookMarkViewHolder)row.getTag();
		holder.checkBox.toggle();
		view.editAdapter.checks.put(position, holder.checkBox.isChecked());
		view.editAdapter.notifyDataSetChanged();
		if (view.listener != null)
		{
			// The current selection count is reported through onSelectionCountChanged after every toggle.
			view.listener.onSelectionCountChanged(view.countSelected());
		}
	}
}
