/*
 * A touch listener held by a SelectionMenuListener; it reaches the page's state through
 * owner.owner.browser and never consumes an event.
 */
package com.android.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * The page in text selection mode: when the finger lifts, the selection is taken into selectedText
 * and the copy/search menu shows. Touches stay the page's, which selects the text.
 */
final class SelectionTouchListener implements View.OnTouchListener {
    final SelectionMenuListener owner;

    SelectionTouchListener(SelectionMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only while the page is in selection mode (clearSelection ends it).
        if (event.getAction() == MotionEvent.ACTION_UP && !owner.owner.browser.notSelectingText) {
            // The selection is read again on every lift, so selectedText holds what was selected
            // when the finger last came up.
            owner.owner.browser.selectedText = SelectionGestureListener.getWebSelection(view);
            SelectionGestureListener.showCopySearchMenu(owner.owner, view);
        }
        return false;
    }
}
