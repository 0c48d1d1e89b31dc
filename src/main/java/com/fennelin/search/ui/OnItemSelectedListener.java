package com.fennelin.search.ui;

/**
 * Callback invoked when an item is selected.
 */

public interface OnItemSelectedListener {

    /**
     * Called with the position of the item that became selected.
     */
    void onItemSelected(int position);

}
