/*
 * Click handler for the icon inside a QuickAction item row; it reports the item as
 * ActionClickListener does and posts IconDismissRunnable to close the popup unless the item is
 * checked.
 */
package com.fennelin.search.ui;

import android.view.View;

/**
 * 菜单项图标点击监听器
 */
final class IconClickListener implements View.OnClickListener {
    final QuickAction owner;
    private final int position;
    private final int actionId;

    IconClickListener(QuickAction quickAction, int position, int actionId) {
        owner = quickAction;
        this.position = position;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        if (owner.itemClickListener != null)
            owner.itemClickListener.onItemClick(owner, position, actionId);
        // Checked items leave the popup open.
        if (!owner.getItem(position).isChecked()) {
            owner.dismissPending = true;
            view.post(new IconDismissRunnable(this));
        }
    }
}
