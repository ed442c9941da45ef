/*
 * A RelativeLayout whose show and hide can play the slide animations from the layout resources.
 * The animated hide leaves the view visible until the slide-out ends, and then its listener calls
 * the plain hide.
 */
package com.syvivan.doritos.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.syvivan.doritos.android.R;

/**
 * A RelativeLayout that slides in from the bottom when shown and out again when hidden.
 */
public class AnimatingRelativeLayout extends RelativeLayout {

	public AnimatingRelativeLayout(Context context) {
		super(context);
	}

	public AnimatingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void show(boolean animate) {
		// Visibility is set before the animation starts so that the slide-in is drawn.
		setVisibility(View.VISIBLE);
		if (animate) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.animated_activity_slide_bottom_in));
		}
	}

	public void hide(boolean animate) {
		if (!animate) {
			hide();
			return;
		}
		Animation slideOut = AnimationUtils.loadAnimation(getContext(), R.anim.animated_activity_slide_bottom_out);
		slideOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hide();
			}
		});
		startAnimation(slideOut);
	}

	public void hide() {
		// Any animation still running is cleared before the view goes GONE, so the no-animation
		// path also ends an earlier slide.
		clearAnimation();
		setVisibility(View.GONE);
	}
}
