package com.fennelin.search.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截窗口内的移动事件
 */
final class InterceptTouchListener implements View.OnTouchListener {
    final BasePopupWindow owner;

    InterceptTouchListener(BasePopupWindow popupWindow) {
        owner = popupWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Consuming ACTION_MOVE stops the popup content from scrolling or
        // dragging, and all other events pass through.
        if (motionevent.getAction() == MotionEvent.ACTION_MOVE) return true;
        else return false;
    }
}
