/*
 * Key handler attached to the drop list's content view by DropListMenu, which makes that view
 * focusable so these events arrive.
 */
package com.fennelin.search.ui.menu;

import android.view.KeyEvent;
import android.view.View;

/**
 * Popupwindow--按键监听
 */
final class MenuKeyListener implements View.OnKeyListener {
    final DropListMenu menu;
    MenuKeyListener(DropListMenu menu){
        this.menu = menu;
    }

    /**
     * 只在菜单键或返回键弹起时关闭弹窗, 所有按键事件均被消费
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_MENU) && (menu.popupWindow.isShowing())
                && (event.getAction() == KeyEvent.ACTION_UP)) {
            // Closes on the up event; the down event of the same press is consumed as well and
            // does nothing.
            menu.popupWindow.dismiss();
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (menu.popupWindow.isShowing())
                && (event.getAction() == KeyEvent.ACTION_UP)) {
        	menu.popupWindow.dismiss();
        }
        return true;
    }
}
