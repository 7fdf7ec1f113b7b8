/*
 * Dismisses the given MoreFeatureDialog when the animator it is attached to ends, so the dialog
 * stays on screen for the whole animation.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissAnimatorListener extends AnimatorListenerAdapter {

	final MoreFeatureDialog dialog;

	DismissAnimatorListener(MoreFeatureDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		dialog.dismiss();
	}
}
