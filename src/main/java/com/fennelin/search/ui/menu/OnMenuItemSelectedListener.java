/*
 * MenuItemClickListener passes it the zero-based position of a tapped drop-list row.
 */
package com.fennelin.search.ui.menu;

/**
 * 下拉列表项选择时事件
 */
public interface OnMenuItemSelectedListener {
    public void onItemSelected(int index);
}
