package com.fennelin.search.ui.bookmark;

import android.view.animation.Animation;

final class SwitchAnimationListener implements Animation.AnimationListener
{

	final SecBookMarkActivity activity;

	SwitchAnimationListener(SecBookMarkActivity secbookmarkactivity)
	{
		activity = secbookmarkactivity;
	}

	/**
	 * Title layouts swap only once an animation finishes; animations other than these two leave
	 * both layouts unchanged.
	 */
	public final void onAnimationEnd(Animation animation)
	{
		if (animation == activity.titleInAnimation)
		{
			// 0 is View.VISIBLE and 8 is View.GONE.
			activity.editTitleLayout.setVisibility(0);
			activity.normalTitleLayout.setVisibility(8);
		} else
		if (animation == activity.titleOutAnimation)
		{
			activity.editTitleLayout.setVisibility(8);
			activity.normalTitleLayout.setVisibility(0);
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
