/*
 * Holds one grid cell's image and title views and the adapter that created it.
 */
package com.fennelin.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
    ImageView icon;
    TextView title;
    final GridAdapter adapter;


    GridViewHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }
}
