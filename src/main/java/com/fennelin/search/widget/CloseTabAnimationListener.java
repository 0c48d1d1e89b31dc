/*
 * When the shrink animation that SlidingContainer.removeTab starts on a tab ends, this listener
 * posts a CloseTabRunnable with the tab's position and view to the container's queue. The close
 * work then runs after the animation callback returns. removeTab uses this path when more than one
 * tab is open.
 */
package com.fennelin.search.widget;

import android.view.View;
import android.view.animation.Animation;

final class CloseTabAnimationListener implements Animation.AnimationListener {
	private final int position;
	private final View view;
	final SlidingContainer container;
	CloseTabAnimationListener(SlidingContainer container, int position,
			View view) {
		this.container = container;
		this.position = position;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		container.post(new CloseTabRunnable(this, position, view));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
