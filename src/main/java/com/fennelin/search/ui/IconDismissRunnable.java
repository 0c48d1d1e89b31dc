/*
 * Task posted by IconClickListener after an icon click; it closes the owning QuickAction popup.
 */
package com.fennelin.search.ui;

/**
 * 菜单项图标点击后关闭弹窗
 */
final class IconDismissRunnable implements Runnable {
    final IconClickListener owner;

    IconDismissRunnable(IconClickListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.owner.dismiss();
    }
}
