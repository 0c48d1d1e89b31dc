/*
 * Key listener for a dialog: BACK dismisses the dialog and the event is consumed, while every
 * other key is left to the dialog.
 */
package com.android.browser;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK closes the image long-press dialog.
 */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final SelectionGestureListener owner;

    DialogBackKeyListener(SelectionGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        // Returning false lets the dialog handle any other key itself.
        return false;
    }
}
