/*
 * Finishes a cursor slide started by SwitchButton.animateTo: it stores the cursor's final bounds,
 * queues a relayout and flips the state if a toggle was requested.
 */
package com.fennelin.search.ui;

import android.view.animation.Animation;

/**
 * 光标滑动动画监听器
 */
final class SwitchAnimationListener implements Animation.AnimationListener {
    final SwitchButton owner;
    private final int offset;

    SwitchAnimationListener(SwitchButton switchButton, int offset) {
        owner = switchButton;
        this.offset = offset;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Moving left by offset lands on leftBound + margin, since animateTo set offset to
        // cursorLeft - leftBound - margin; moving right snaps straight to rightBound - margin.
        if (owner.direction == 1) {
            owner.cursorLeft = owner.cursorLeft - offset;
            owner.cursorRight = owner.cursorLeft + owner.cursor.getWidth();
        } else {
            owner.cursorRight = owner.rightBound - owner.margin;
            owner.cursorLeft = owner.cursorRight - owner.cursor.getWidth();
        }

        /*
         * 延迟发送消息，重新布局光标位置
         */
        owner.handler.sendEmptyMessageDelayed(100, 5);

        // The listener receives !checked, which is the outside meaning that setChecked uses.
        if (owner.toggleRequested) {
            owner.checked = !owner.checked;
            if (owner.changeListener != null)
                owner.changeListener.onChanged(!owner.checked);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
