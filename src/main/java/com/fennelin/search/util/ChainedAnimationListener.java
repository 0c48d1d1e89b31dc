/*
 * Forwards each animation callback to a wrapped listener and does nothing when that listener is
 * null, so callers can pass null without checking.
 */
package com.fennelin.search.util;

import android.view.animation.Animation;

final class ChainedAnimationListener implements
        Animation.AnimationListener {
    /**
     * May be null; every callback checks it before forwarding.
     */
    private final Animation.AnimationListener listener;

    ChainedAnimationListener(Animation.AnimationListener l) {
        listener = l;
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        if (listener != null)
            listener.onAnimationEnd(a);
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
        if (listener != null)
            listener.onAnimationRepeat(a);
    }

    @Override
    public final void onAnimationStart(Animation a) {
        if (listener != null)
            listener.onAnimationStart(a);
    }
}
