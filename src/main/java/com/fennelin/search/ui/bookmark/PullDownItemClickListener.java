/*
 * Marks the clicked menu entry as selected, redraws the list, closes the popup and then passes the
 * position to the tab listener if one is set.
 */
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

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		menu.adapter.setSelectedPosition(position);
		menu.adapter.notifyDataSetChanged();
		menu.popupWindow.dismiss();
		if (menu.tabListener != null)
		{
			menu.tabListener.onTabSelected(position);
		}
	}
}
