/*
 * Holds the views of one recommendation row: both styles' text views, the divider, the two part
 * containers and the owning adapter.
 */
package com.fennelin.search.adapter;

import android.view.View;
import android.widget.TextView;

final class RecommendationViewHolder {
    TextView item1Name;
    TextView item1Message;
    TextView item2Name;
    View divider;
    View part1;
    View part2;
    final RecommendationAdapter adapter;


    RecommendationViewHolder(RecommendationAdapter adapter) {
        this.adapter = adapter;
    }
}
