package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.widget.AdapterView;

final class PullDownItemClickListener 
	implements AdapterView.OnItemClickListener
{

	final PullDownMenu menu;

	PullDownItemClickListener(PullDownMenu pulldownmenu)
	{
		menu = pulldownmenu;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// The clicked row is highlighted before the popup closes, and the tab listener runs after
		// the popup is dismissed.
		menu.adapter.setSelectedPosition(i);
		menu.adapter.notifyDataSetChanged();
		menu.popupWindow.dismiss();
		// No tab listener is required; without one a click only updates the highlight.
		if (menu.tabListener != null)
		{
			menu.tabListener.onTabSelected(i);
		}
	}
}
