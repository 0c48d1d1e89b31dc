/*
 * Deferred task posted by ActionClickListener that closes the QuickAction popup the clicked row
 * belongs to.
 */
package com.fennelin.search.ui;

/**
 * 菜单项点击后关闭弹窗
 */
final class ActionDismissRunnable implements Runnable {

    final ActionClickListener owner;

    ActionDismissRunnable(ActionClickListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.owner.dismiss();
    }
}
