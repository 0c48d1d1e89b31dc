/*
 * Animation listener that does nothing at any of its three callbacks; it keeps the activity but
 * never reads it.
 */
package com.fennelin.search.downloadmanger;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
	
	final DownloadMangerActivity activity;

	EmptyAnimationListener(DownloadMangerActivity activity) {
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
	}

}
