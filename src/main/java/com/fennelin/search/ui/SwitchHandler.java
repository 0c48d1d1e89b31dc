/*
 * Handler that applies the cursor bounds stored on SwitchButton when message 100 arrives;
 * SwitchAnimationListener sends that message 5 ms after a slide ends.
 */
package com.fennelin.search.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 重新布局开关光标
 */
final class SwitchHandler extends Handler {
    final SwitchButton owner;

    SwitchHandler(SwitchButton switchButton) {
        owner = switchButton;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                owner.cursor.layout(owner.cursorLeft, owner.cursorTop,
                        owner.cursorRight, owner.cursorBottom);
        }
    }
}
