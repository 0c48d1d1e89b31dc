/*
 * An ImageView that shows a refresh icon and spins it with an animation loaded from a resource;
 * startRotate starts the spin and stopRotate removes it.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pd.browser.R;

public class RotateIcon extends ImageView {

	/**
	 * Loaded once in the constructor and reused by each call to startRotate.
	 */
	Animation rotateAnimation;

	public RotateIcon(Context context) {
		super(context);
		this.setImageResource(R.drawable.weather_refresh);
		initAnimation();
	}

	public RotateIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImageResource(R.drawable.weather_refresh);
		initAnimation();
	}

	private void initAnimation() {
		this.rotateAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.rote);
	}

	public final void startRotate() {
		// Calling this again restarts the same Animation object from its beginning.
		this.startAnimation(this.rotateAnimation);
	}

	public final void stopRotate() {
		// Stops the animation and returns the icon to its untransformed state.
		this.clearAnimation();
	}

}
