/*
 * Caches the three child views of one drop-list row, so getView skips repeated findViewById
 * lookups.
 */
package com.fennelin.search.ui.menu;

import android.widget.ImageView;
import android.widget.TextView;

final class DropListViewHolder {

	DropListViewHolder(DropListAdapter adapter) {
		 this.adapter = adapter;
	}


	final DropListAdapter adapter;
	TextView spaceView;
	ImageView iconView;
	TextView textView;
}
