/*
 * Handles a tap in the pull-down list. The tapped row becomes the adapter's selection and is
 * redrawn, the popup is dismissed, and only then does the select listener, if one is set, receive
 * the position.
 */
package com.fennelin.search.ui.menu;

import android.view.View;
import android.widget.AdapterView;

final class PullDownItemClickListener implements AdapterView.OnItemClickListener {

	final PullDownMenu menu;

	PullDownItemClickListener(PullDownMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		menu.adapter.setSelectedPosition(position);
		menu.adapter.notifyDataSetChanged();
		menu.popupWindow.dismiss();
		if (menu.itemSelectListener != null) {
			menu.itemSelectListener.onItemSelected(position);
		}
	}
}
