/*
 * removeTab attaches this listener to the shrink animation of the only remaining tab. When that
 * animation ends, it posts a RemoveTabRunnable with the tab's position and view to the container's
 * queue, so the removal runs after the callback returns. The start and repeat callbacks do
 * nothing.
 */
package com.fennelin.search.widget;

import android.view.View;
import android.view.animation.Animation;

final class RemoveTabAnimationListener implements Animation.AnimationListener {
	private final int position;
	private final View view;
	final SlidingContainer container;
	RemoveTabAnimationListener(SlidingContainer container, int position, View view) {
		this.container = container;
		this.position = position;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		container.post(new RemoveTabRunnable(this, position, view));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
