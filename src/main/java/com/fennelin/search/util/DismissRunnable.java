package com.fennelin.search.util;

import com.fennelin.search.ui.MenuPopupWindow;

/**
 * Runnable posted by DismissListener that dismisses its popup when the handler runs it.
 */
final class DismissRunnable implements Runnable {
    final DismissListener outer;
    private final MenuPopupWindow popup;

    DismissRunnable(DismissListener d, MenuPopupWindow b) {
    	outer = d; popup = b;
    }

    @Override
    public final void run() {
        popup.dismiss();
    }
}
