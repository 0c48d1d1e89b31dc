/*
 * A still tap on the cursor slides it to the other side; after a drag, SwitchTouchListener
 * consumes the release first.
 */
package com.fennelin.search.ui;

import android.view.View;

/**
 * 光标点击监听器
 */
final class SwitchClickListener implements View.OnClickListener {
    final SwitchButton owner;

    SwitchClickListener(SwitchButton switchButton) {
        owner = switchButton;
    }

    @Override
    public final void onClick(View v) {
        owner.animateTo(!owner.checked);
    }
}
