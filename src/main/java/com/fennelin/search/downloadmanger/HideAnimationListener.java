/*
 * Hides the downloaded list when the animation it listens to ends, so the list stays visible while
 * it animates and leaves the layout only afterwards.
 */
package com.fennelin.search.downloadmanger;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	
	final DownloadMangerActivity activity;

	HideAnimationListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.downloadedList.setVisibility(View.GONE);
	}
}
