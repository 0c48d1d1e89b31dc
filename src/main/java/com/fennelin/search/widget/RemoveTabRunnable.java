/*
 * Removes the only remaining tab once its shrink ends: it clears the animation on the child at
 * position, removes the view and redraws the container, with no scrolling or sliding.
 */
package com.fennelin.search.widget;

import android.view.View;

final class RemoveTabRunnable implements Runnable {
	final RemoveTabAnimationListener parent;
	private final int position;
	private final View view;

	RemoveTabRunnable(RemoveTabAnimationListener parent, int position, View view) {
		this.parent = parent;
		this.position = position;
		this.view = view;
	}

	@Override
	public final void run() {
		parent.container.owner.getChildAt(position).clearAnimation();
		parent.container.owner.removeView(view);
		parent.container.invalidate();
	}
	
}
