/*
 * Backs the pull-down menu list with one row per label, reusing rows through PullDownViewHolder.
 * The row at selectedPosition is drawn with blue text and all others in white; setSelectedPosition
 * only stores the index, so callers must call notifyDataSetChanged to redraw.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.browser.R;

public final class PullDownAdapter
	extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private String labels[];
	private int selectedPosition;

	public PullDownAdapter(Context context, String labels[])
	{
		// -1 matches no row, so no label is highlighted until a position is set.
		selectedPosition = -1;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.labels = labels;
	}

	public final void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}

	public final int getCount()
	{
		return labels.length;
	}

	/**
	 * Rows carry no item object or stable id: getItem always returns null and getItemId always
	 * returns 0.
	 */
	public final Object getItem(int i)
	{
		return null;
	}

	public final long getItemId(int i)
	{
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		PullDownViewHolder pulldownviewholder;
		if (view == null)
		{
			pulldownviewholder = new PullDownViewHolder(this);
			view = inflater.inflate(R.layout.menu_pulldown_item, null);
			pulldownviewholder.icon = (ImageView)view.findViewById(R.id.main_pull_item_imageview);
			pulldownviewholder.label = (TextView)view.findViewById(R.id.main_pull_item_textview);
			view.setTag(pulldownviewholder);
		} else
		{
			pulldownviewholder = (PullDownViewHolder)view.getTag();
		}
		pulldownviewholder.label.setText(labels[i]);
		// Both colors are set on every bind because a recycled row may still carry the highlight
		// from an earlier position.
		if (selectedPosition == i)
		{
			pulldownviewholder.label.setTextColor(Color.rgb(69, 187, 230));
			return view;
		} else
		{
			pulldownviewholder.label.setTextColor(Color.rgb(255, 255, 255));
			return view;
		}
	}
}
