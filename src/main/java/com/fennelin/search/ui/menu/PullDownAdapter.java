/*
 * Supplies pull-down rows of a label with an icon, drawing the selected row in blue with its
 * selected icon. The three arrays are matched by index, so normalIcons and selectedIcons must each
 * be at least as long as labels. Otherwise getView throws ArrayIndexOutOfBoundsException for the
 * extra rows.
 */
package com.fennelin.search.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.browser.R;

public final class PullDownAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int[] normalIcons;
	private int[] selectedIcons;
	private String[] labels;
	/**
	 * -1 matches no row, so nothing is selected until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	@SuppressWarnings("unused")
	private Context context;

	public PullDownAdapter(
			Context context, String[] labels, int[] normalIcons, int[] selectedIcons) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.labels = labels;
		this.normalIcons = normalIcons;
		this.selectedIcons = selectedIcons;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PullDownViewHolder holder;
		if (convertView == null) {
			holder = new PullDownViewHolder(this);
			convertView = inflater.inflate(R.layout.menu_pulldown_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.main_pull_item_imageview);
			holder.textView = (TextView) convertView
					.findViewById(R.id.main_pull_item_textview);
			convertView.setTag(holder);
		} else {
			holder = (PullDownViewHolder) convertView.getTag();
		}

		holder.textView.setText(labels[position]);
		// Both branches set both the icon and the text colour, because a recycled row may carry
		// the other state. When row 2 is selected, for example, it uses selectedIcons[2] and
		// rgb(69,187,230).
		if (selectedPosition == position) {
			holder.textView.setTextColor(Color.rgb(69, 187, 230));
			holder.iconView.setImageResource(selectedIcons[position]);
		} else {
			holder.iconView.setImageResource(normalIcons[position]);
			holder.textView.setTextColor(Color.WHITE);
		}
		return convertView;
	}
}
