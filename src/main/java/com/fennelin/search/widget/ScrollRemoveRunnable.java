package com.fennelin.search.widget;

import android.view.View;

/**
 * Runs 600 ms after the slide starts and removes the closed tab's view.
 */
final class ScrollRemoveRunnable implements Runnable {
	
	final CloseTabRunnable parent;
	private final int position;
	private final View view;
	
	ScrollRemoveRunnable(CloseTabRunnable parent, int position, View view) {
		this.parent = parent;
		this.position = position;
		this.view = view;
	}
	
	@Override
	public final void run() {
		parent.parent.container.owner.getChildAt(position).clearAnimation();
		parent.parent.container.owner.removeView(view); 
	} 
}
