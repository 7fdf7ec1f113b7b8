package com.cyvolio.timealbum.ui;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Ends the boot screen's fade-in: once the animation is over the activity goes on to its next
 * screen.
 */
class AnimationEndListener implements Animation.AnimationListener {
	final BootActivity activity;

	AnimationEndListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		new Handler().post(new MainPageTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
