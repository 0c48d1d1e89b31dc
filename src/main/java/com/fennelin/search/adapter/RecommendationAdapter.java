/*
 * Lists HistoryItem entries as rows in one of two styles held in the same inflated layout. An item
 * with state -1 shows only part2 with its name. Any other state shows part1 with name and URL, and
 * hides the divider when the item is checked. Rows are reused through a tagged
 * RecommendationViewHolder, and both parts' visibility is set on every call, so a reused row never
 * keeps the other style.
 */
package com.fennelin.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennelin.search.model.HistoryItem;
import com.pd.browser.R;

import java.util.List;

public final class RecommendationAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List items;

    public RecommendationAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecommendationViewHolder holder;
        // The item is fetched first; a position outside the list throws before any view is
        // touched.
        HistoryItem item = (HistoryItem) this.items.get(position);
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.inflater.inflate(R.layout.recommendationchildadapter_item1, null);
            holder = new RecommendationViewHolder(this);
            // Tagging before the lookups is harmless, since the tag holds the same holder object
            // that is filled next.
            convertView.setTag(holder);
            holder.item1Name = (TextView) convertView.findViewById(R.id.recommendationchildadapter_item1_name);
            holder.item1Message = (TextView) convertView.findViewById(R.id.recommendationchildadapter_item1_message);
            holder.item2Name = (TextView) convertView.findViewById(R.id.recommendationchildadapter_item2_name);
            holder.divider = convertView.findViewById(R.id.recommendationchildadapter_item1_div);
            holder.part1 = convertView.findViewById(R.id.recommendationchildadapter_item1_part1);
            holder.part2 = convertView.findViewById(R.id.recommendationchildadapter_item1_part2);
        } else {
            holder = (RecommendationViewHolder) convertView.getTag();
        }
        // -1 is the only state that selects the name-only style.
        if (item.getState() == -1) {
            holder.part1.setVisibility(View.GONE);
            holder.part2.setVisibility(View.VISIBLE);
            holder.item2Name.setText(item.getName());
        } else {
            holder.part1.setVisibility(View.VISIBLE);
            holder.part2.setVisibility(View.GONE);
            // A checked item hides its divider; every other item shows it, which resets reused
            // rows.
            if (item.isChecked()) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.item1Name.setText(item.getName());
            holder.item1Message.setText(item.getUrl());
        }
        return convertView;
    }
}
