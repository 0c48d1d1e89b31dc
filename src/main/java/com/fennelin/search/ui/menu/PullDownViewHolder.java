/*
 * Caches the icon and label views of one pull-down row for reuse in getView.
 */
package com.fennelin.search.ui.menu;

import android.widget.ImageView;
import android.widget.TextView;

final class PullDownViewHolder {

	PullDownViewHolder(PullDownAdapter adapter) {
		 this.adapter = adapter;
	}


	final PullDownAdapter adapter;
	ImageView iconView;
	TextView textView;
}
