/*
 * Click handler for a QuickAction item row: reports the item's position and id to the popup's item
 * listener, then closes the popup unless that item is checked.
 */
package com.fennelin.search.ui;

import android.view.View;

/**
 * 菜单项点击监听器
 */
final class ActionClickListener implements View.OnClickListener {
    final QuickAction owner;
    private final int position;
    private final int actionId;

    ActionClickListener(QuickAction quickAction, int position, int actionId) {
        owner = quickAction;
        this.position = position;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(owner, position, actionId);
        }

        if (!owner.getItem(position).isChecked()) {
            owner.dismissPending = true;
            // Posting defers the dismissal until this click has finished dispatching.
            view.post(new ActionDismissRunnable(this));
        }
    }
}
