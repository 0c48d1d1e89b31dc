package com.fennelin.search.util;

import android.os.Handler;
import android.view.animation.Animation;

import com.fennelin.search.ui.MenuPopupWindow;

/**
 * Dismisses a popup after the animation it listens to ends. The dismissal is posted to the
 * handler, so it runs after the end callback has returned rather than inside it. The start and
 * repeat callbacks are ignored.
 */
final class DismissListener implements Animation.AnimationListener {
    private final Handler handler;
    private final MenuPopupWindow popup;

    DismissListener(Handler handler, MenuPopupWindow popup) {
        this.handler = handler;
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        handler.postDelayed(new DismissRunnable(this, popup), 0);
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
    }

    @Override
    public final void onAnimationStart(Animation a) {
    }
}
