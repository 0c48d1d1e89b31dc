/*
 * Opens the clicked history entry through HistoryView.openInBrowser with its name and URL.
 */
package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.search.model.HistoryItem;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
	final HistoryView view;

	HistoryItemClickListener(HistoryView historyview)
	{
		view = historyview;
	}

	public final void onItemClick(AdapterView adapterview, View view1, int position, long l)
	{
		HistoryItem historyItem = (HistoryItem)view.items.get(position);
		// Entries whose state is -1 are skipped, so clicking them does nothing.
		if (historyItem.getState() != -1)
		{
			HistoryView.openInBrowser(view, historyItem.getName(), historyItem.getUrl());
		}
	}
}
