/*
 * Maps animation progress to a curve that starts at 0, rises past 1 and ends at 1.
 */
package com.fennelin.search.ui;

import android.view.animation.Interpolator;

/**
 * 菜单轨道滑入动画的插值器：先冲过终点再回落
 */
final class ActionInterpolator implements Interpolator {

    final QuickAction owner;

    ActionInterpolator(QuickAction quickAction) {
        owner = quickAction;
    }

    @Override
    public final float getInterpolation(float t) {
        // Overshoots the end by about 13% near t = 0.56, then settles at 1 for t = 1.
        t -= 1.0F;
        // At t = 0 the shifted value is −1, giving 1 × (−3 + 2) + 1 = 0, so the slide starts from
        // rest.
        return t * t * (3.0F * t + 2.0F) + 1.0F;
    }
}
