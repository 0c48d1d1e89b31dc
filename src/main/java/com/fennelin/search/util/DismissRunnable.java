package com.fennelin.search.util;

import com.fennelin.search.ui.MenuPopupWindow;

/**
 * Dismisses the given popup when the handler runs it.
 */
final class DismissRunnable implements Runnable {
    final DismissListener outer;
    private final MenuPopupWindow decorB;

    DismissRunnable(DismissListener d, MenuPopupWindow b) {
    	outer = d; decorB = b;
    }

    @Override
    public final void run() {
        decorB.dismiss();
    }
}
