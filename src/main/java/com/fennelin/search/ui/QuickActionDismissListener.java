/*
 * Callback that OutsideTouchListener runs after a press on the anchor closes a QuickAction.
 */
package com.fennelin.search.ui;

public interface QuickActionDismissListener {
    public abstract void onDismiss();
}
