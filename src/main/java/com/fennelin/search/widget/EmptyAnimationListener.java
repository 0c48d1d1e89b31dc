/*
 * Animation listener whose callbacks all do nothing; SlidingContainer.animateSlideOut attaches one
 * to each slide animation.
 */
package com.fennelin.search.widget;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
	final SlidingContainer container;
	EmptyAnimationListener(SlidingContainer container) {
		this.container = container;
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		}
	}
