/*
 * Moves an item in the demo's adapter by removing the string at from and inserting it at to, then
 * toasts the adapter's current item list.
 */
package com.fennelin.search.ui.bookmark;

import android.widget.Toast;

final class ItemDropHandler implements OnItemDropListener{
    final DragDemo demo;

    ItemDropHandler(DragDemo dragDemo) {
        demo = dragDemo;
    }

    @Override
    public final void onItemDropped(int from, int to) {
        String str = (String)demo.adapter.getItem(from);
        demo.adapter.remove(str);
        demo.adapter.insert(str, to);
        Toast.makeText(demo, demo.adapter.getItems().toString(), Toast.LENGTH_SHORT).show();
    }
}
