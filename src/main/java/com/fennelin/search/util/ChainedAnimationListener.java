package com.fennelin.search.util;

import android.view.animation.Animation;

/**
 * Forwards every animation callback to the wrapped listener. With a null listener, every callback
 * does nothing.
 */
final class ChainedAnimationListener implements
        Animation.AnimationListener {
    private final Animation.AnimationListener ken;

    ChainedAnimationListener(Animation.AnimationListener l) {
        ken = l;
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        if (ken != null)
            ken.onAnimationEnd(a);
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
        if (ken != null)
            ken.onAnimationRepeat(a);
    }

    @Override
    public final void onAnimationStart(Animation a) {
        if (ken != null)
            ken.onAnimationStart(a);
    }
}
