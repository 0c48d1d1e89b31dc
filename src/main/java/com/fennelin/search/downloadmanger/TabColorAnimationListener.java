/*
 * When a tab animation ends, colours the chosen tab's label blue, rgb(69,187,230), and the other
 * tab's label grey, rgb(80,80,80). Index 0 highlights the downloading tab and index 1 the
 * downloaded tab.
 */
package com.fennelin.search.downloadmanger;

import android.graphics.Color;
import android.view.animation.Animation;

/**
 * 	adjust the color when animation ends
 */
final class TabColorAnimationListener implements Animation.AnimationListener {

	final DownloadMangerActivity activity;
	private final int tabIndex;

	TabColorAnimationListener(DownloadMangerActivity activity,int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// An index other than 0 or 1 leaves both colours as they were.
		switch (this.tabIndex) {
		case 0:
			activity.downloadingTab.setTextColor(Color.rgb(69, 187, 230));
			activity.downloadedTab.setTextColor(Color.rgb(80, 80, 80));
			break;
		case 1:
			activity.downloadedTab.setTextColor(Color.rgb(69, 187, 230));
			activity.downloadingTab.setTextColor(Color.rgb(80, 80, 80));
			break;
		}
	}
	
}
