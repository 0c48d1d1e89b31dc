package com.fennelin.search.ui;

/**
 * Listener that is called when on item in list is clicked.
 */

public interface OnItemClickListener {

    /**
     * position is the item's index in order of addition, and actionId comes from MenuItem.getId.
     */
    public abstract void onItemClick(QuickAction quickAction, int position, int actionId);

}
