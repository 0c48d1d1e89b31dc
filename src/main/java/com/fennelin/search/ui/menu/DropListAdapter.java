/*
 * Supplies the rows of a list where each entry is a text label with an icon, and one row is drawn
 * as selected. The caller passes the labels and the starting selection. setSelectedPosition
 * changes the selection, and the list shows the change only when it redraws its rows. getView
 * builds each row and reuses recycled views through a DropListViewHolder stored in the view's tag.
 */
package com.fennelin.search.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.browser.R;

public final class DropListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] items;
	/**
	 * Index of the selected row, with no bounds check: a value outside 0 to items.length-1 leaves
	 * every row unselected.
	 */
	private int selectedPosition = 0;
	@SuppressWarnings("unused")
	private Context context;

	public DropListAdapter(Context context, String[] items, int currentSelection) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		selectedPosition = currentSelection;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no data object: every position yields null here and id 0 below.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DropListViewHolder holder;
		if (convertView == null) {
			holder = new DropListViewHolder(this);
			convertView = inflater.inflate(R.layout.menu_droplist_item, null);
			holder.spaceView = (TextView) convertView
					.findViewById(R.id.menu_droplist_item_kongbai);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.menu_droplist_item_image);
			holder.textView = (TextView) convertView
					.findViewById(R.id.menu_droplist_item_text);
			convertView.setTag(holder);
		} else {
			holder = (DropListViewHolder) convertView.getTag();
		}

		// Each branch resets visibility, icon and background because a recycled view keeps
		// whatever an earlier row set. Row 0 hides the spacer and gets its own icon, and every
		// other row is indented by the spacer.
		if (position == 0) {
			holder.spaceView.setVisibility(View.GONE);
			holder.iconView.setImageResource(R.drawable.dialog_droplist_gen);
		} else {
			holder.spaceView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.dialog_droplist_folder);
		}
		holder.textView.setText(items[position]);
		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.drawable.item_pressed);
		} else {
			convertView.setBackgroundResource(android.R.color.transparent);
		}
		return convertView;
	}
}
