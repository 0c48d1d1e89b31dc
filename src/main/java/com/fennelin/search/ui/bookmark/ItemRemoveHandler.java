/*
 * Removes the string at the given position from the demo's adapter, looking it up first and then
 * removing it by value.
 */
package com.fennelin.search.ui.bookmark;

final class ItemRemoveHandler implements OnItemRemoveListener {
    final DragDemo demo;

    ItemRemoveHandler(DragDemo dragDemo) {
        demo = dragDemo;
    }

    @Override
    public final void onItemRemoved(int position) {
        demo.adapter.remove((String)demo.adapter.getItem(position));
    }
}
