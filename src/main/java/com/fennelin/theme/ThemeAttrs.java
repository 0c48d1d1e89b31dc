/*
 * Lists, in a fixed order, five attribute ids for drag item heights, handle, handle colour and
 * remove mode.
 */
package com.fennelin.theme;

import com.pd.browser.R;

public final class ThemeAttrs {
    // Attribute resource ids.
    public static final int[] ids = {
            R.attr.drag_item_height,
            R.attr.drag_expanded_height,
            R.attr.drag_handle,
            R.attr.drag_handle_color,
            R.attr.drag_remove_mode
    };
}
