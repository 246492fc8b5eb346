package com.gi.playinglibrary.core.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides views in and out. Types: 10 in from the bottom, 8 in from the left, 5 out to the bottom,
 * 3 out to the left. A view brought in is left shown, one taken out is left hidden.
 */
public class AnimationFactory {

	private static final int DURATION_MILLIS = 500;

	public static void startAnimation(View view, int type) {
		startAnimation(view, type, false);
	}

	public static void startAnimation(final View view, int type, boolean fillAfter) {
		boolean in = type == 10 || type == 8;
		float x = type == 8 || type == 3 ? -1 : 0;
		float y = type == 10 || type == 5 ? 1 : 0;
		int self = Animation.RELATIVE_TO_SELF;
		Animation animation = in ? new TranslateAnimation(self, x, self, 0, self, y, self, 0)
				: new TranslateAnimation(self, 0, self, x, self, 0, self, y);
		animation.setDuration(DURATION_MILLIS);
		animation.setFillAfter(fillAfter);
		if (in) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.postDelayed(new Runnable() {
				public void run() {
					view.clearAnimation();
					view.setVisibility(View.GONE);
				}
			}, DURATION_MILLIS);
		}
		view.startAnimation(animation);
	}
}
