/*
 * Row-tap handler of a DropListMenu: marks the tapped row in the adapter, closes the popup and
 * reports the position.
 */
package com.fennelin.search.ui.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表item点击事件
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final DropListMenu menu;
    MenuItemClickListener(DropListMenu menu){
        this.menu = menu;
    }

    // 列表点击事件
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	menu.adapter.setSelectedPosition(position);
        menu.adapter.notifyDataSetChanged();
        // UUPopupWindow.dismiss only starts the exit animation, so the listener below is called
        // right after the animation begins.
        menu.popupWindow.dismiss();
        if (menu.onSelectListener != null) {
            menu.onSelectListener.onItemSelected(position);
        }
    }
}
