/*
 * Makes the back button unclickable while a toolbar animation plays, then restores it and hides
 * the second title part when the animation ends.
 */
package com.fennelin.search.downloadmanger;

import android.view.View;
import android.view.animation.Animation;

final class ToolbarAnimationListener implements Animation.AnimationListener {
	
	final DownloadMangerActivity activity;

	ToolbarAnimationListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// The back button may be null; the click toggle is then skipped.
		if (activity.backButton != null) {
			activity.backButton.setClickable(false);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (activity.backButton != null) {
			activity.backButton.setClickable(true);
		}
		activity.titlePart2.setVisibility(View.GONE);
	}


}
