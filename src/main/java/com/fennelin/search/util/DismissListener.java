package com.fennelin.search.util;

import android.os.Handler;
import android.view.animation.Animation;

import com.fennelin.search.ui.MenuPopupWindow;

/**
 * Dismisses the popup when the animation ends, by posting to the handler instead of acting inside
 * the callback.
 */
final class DismissListener implements Animation.AnimationListener {
    private final Handler decorH;
    private final MenuPopupWindow decorB;

    DismissListener(Handler h, MenuPopupWindow b) {
        decorH = h;
        decorB = b;
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        // A zero delay still defers the dismiss to a later pass of the message loop.
        decorH.postDelayed(new DismissRunnable(this, decorB), 0);
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
    }

    @Override
    public final void onAnimationStart(Animation a) {
    }
}
