/*
 * Swaps SecBookMarkActivity's two title layouts when a title animation ends: after
 * titleInAnimation the edit title shows and the normal one hides, and after titleOutAnimation the
 * reverse.
 */
package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.view.animation.Animation;

final class SwitchAnimationListener implements Animation.AnimationListener
{

	final SecBookMarkActivity activity;

	SwitchAnimationListener(SecBookMarkActivity secbookmarkactivity)
	{
		activity = secbookmarkactivity;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// Identity comparison means only these two animation objects trigger a swap; any other
		// animation is ignored.
		if (animation == activity.titleInAnimation)
		{
			activity.editTitleLayout.setVisibility(View.VISIBLE);
			activity.normalTitleLayout.setVisibility(View.GONE);
		} else
		if (animation == activity.titleOutAnimation)
		{
			activity.editTitleLayout.setVisibility(View.GONE);
			activity.normalTitleLayout.setVisibility(View.VISIBLE);
			return;
		}
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
