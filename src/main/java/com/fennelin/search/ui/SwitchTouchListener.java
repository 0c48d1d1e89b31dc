/*
 * Drag handler for the switch cursor: it moves the cursor with the finger inside the container
 * edges and, on release after a drag, asks SwitchButton to slide it to whichever half holds its
 * center.
 */
package com.fennelin.search.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 开关滑动触摸监听器
 */
final class SwitchTouchListener implements View.OnTouchListener {
    final SwitchButton owner;
    /** 为 true 表示按下后尚未发生滑动 */
    boolean stationary;

    /** 上一次触摸点的横坐标 */
    int downX;


    SwitchTouchListener(SwitchButton switchButton) {
        owner = switchButton;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;

        switch (event.getAction()) {
            // ACTION_DOWN records the start point and the current cursor bounds. Setting stationary to
            // true here means no drag has happened yet.
            case MotionEvent.ACTION_DOWN:
                stationary = true;
                downX = (int) event.getRawX();

                owner.cursorLeft = v.getLeft();
                owner.cursorTop = v.getTop();
                owner.cursorRight = v.getRight();
                owner.cursorBottom = v.getBottom();

                // touchable stays false until the finger lifts.
                owner.touchable = false;
                break;
            case MotionEvent.ACTION_UP:
                owner.touchable = true;
                // A release without movement returns false, so the cursor's click listener handles
                // it as a tap.
                if (!stationary) {
                    // Example: bounds 0..80 give 40; a 30-wide cursor at 20 has its center at 35,
                    // so it slides left.
                    float centeredX = (owner.rightBound - owner.leftBound) / 2f;
                    if ((owner.cursorRight - owner.cursorLeft) / 2f +
                            owner.cursorLeft <= centeredX)
                        owner.animateTo(true);
                    else
                        owner.animateTo(false);
                    // Returning true keeps the release from also producing a click.
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                stationary = false;

                // downX is reset after each move, so delta is the step since the previous event
                // and adds to the cursor's already moved position.
                int delta = (int) event.getRawX() - downX;

                owner.cursorLeft = v.getLeft() + delta;
                owner.cursorRight = v.getRight() + delta;

                // Clamping keeps the cursor margin inside each edge; with bounds 0..80, margin 1
                // and width 30, the left edge stays between 1 and 49.
                if (owner.cursorLeft <= owner.leftBound + owner.margin) {
                    owner.cursorLeft = owner.leftBound + owner.margin;
                    owner.cursorRight = owner.cursorLeft + v.getWidth();
                }

                if (owner.cursorRight >= owner.rightBound - owner.margin) {
                    owner.cursorRight = owner.rightBound - owner.margin;
                    owner.cursorLeft = owner.cursorRight - v.getWidth();
                }

                v.layout(owner.cursorLeft, owner.cursorTop, owner.cursorRight,
                        owner.cursorBottom);

                downX = (int) event.getRawX();
                break;
        }

        return handled;
    }
}
