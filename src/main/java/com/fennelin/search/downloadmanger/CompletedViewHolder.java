/*
 * Caches one finished-download row's child views so CompletedAdapter looks them up only on
 * inflation, and keeps the adapter that built it.
 */
package com.fennelin.search.downloadmanger;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

final class CompletedViewHolder {
    CompletedViewHolder(
            CompletedAdapter completedAdapter) {
        adapter = completedAdapter;
    }

    TextView nameView;
    TextView msgView;
    View rightPart;
    CheckBox checkBox;
    final CompletedAdapter adapter;
}
