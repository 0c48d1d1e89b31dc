/*
 * Touch listener that QuickAction.showAtAnchor sets on its web view anchor; it closes the popup on
 * the first press while the popup is showing.
 */
package com.fennelin.search.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸锚点视图时关闭弹窗
 */
final class OutsideTouchListener implements View.OnTouchListener {

    final QuickAction owner;

    OutsideTouchListener(QuickAction quickaction) {
        owner = quickaction;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (owner.showing) {
            switch (motionevent.getAction()) {
                default:
                    break;

                // While the popup is showing, any press on the anchor
                // closes it.
                case MotionEvent.ACTION_DOWN:
                    // With dismissOnly set, the window closes without calling dismissListener;
                    // otherwise the listener runs right after dismiss.
                    if (owner.dismissOnly) {
                        owner.window.dismiss();
                        owner.showing = false;
                        break;
                    }
                    owner.window.dismiss();
                    owner.dismissListener.onDismiss();
                    owner.showing = false;
                    break;
            }
        }
        // Returning false lets the anchor handle every touch as usual.
        return false;
    }
}
