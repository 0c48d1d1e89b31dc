/*
 * Animation listener that, when its animation ends, clears the animation from the view it was
 * built with; SlidingContainer.fadeOutView attaches it to its fade. The start and repeat callbacks
 * do nothing.
 */
package com.fennelin.search.widget;

import android.view.View;
import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {
	final SlidingContainer container;
	private final View view;

	ClearAnimationListener(SlidingContainer container, View view) {
		this.container = container;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.clearAnimation();

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
