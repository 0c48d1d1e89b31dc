/*
 * Holds a pull-down row's icon and label views so recycled rows skip the findViewById lookups.
 */
package com.fennelin.search.ui.bookmark;

import android.widget.ImageView;
import android.widget.TextView;

final class PullDownViewHolder
{
	final PullDownAdapter adapter;
	ImageView icon;
	TextView label;

	PullDownViewHolder(PullDownAdapter pulldownadapter)
	{
		adapter = pulldownadapter;
	}
}
