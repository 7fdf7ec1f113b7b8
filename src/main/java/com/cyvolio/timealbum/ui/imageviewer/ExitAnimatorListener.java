/*
 * Second stage of the viewer's exit transition, started when an earlier animation ends. It moves
 * and scales the temporary photoView back to the thumbnail values recorded by
 * TransitionPreDrawListener, can fade it out, and fades the background to transparent, each over
 * 250 ms. When the move and scale finish, ExitAnimatorEndListener hides the view and posts
 * endAction.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class ExitAnimatorListener extends AnimatorListenerAdapter {
    final ImageViewerActivity activity;
    /**
     * Runnable posted by ExitAnimatorEndListener after the shrink animation completes.
     */
    final Runnable endAction;
    /**
     * When true, the photoView also fades to alpha 0 while it shrinks.
     */
    final boolean fadeOut;
    
    ExitAnimatorListener(ImageViewerActivity activity, Runnable endAction, boolean fadeOut) {
        this.activity = activity;
        this.endAction = endAction;
        this.fadeOut = fadeOut;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        // The start values are the targets here: translation and scale return to the offsets and
        // ratios computed before the enter animation.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(activity.photoView,
                "translationX", activity.startTranslationX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(activity.photoView,
                "translationY", activity.startTranslationY);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(activity.photoView, "scaleX",
                activity.startScaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(activity.photoView, "scaleY",
                activity.startScaleY);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXAnimator, translationYAnimator, scaleXAnimator,
                scaleYAnimator);
        animatorSet.setDuration(250);
        // Only this set carries the end listener, so endAction waits on the move and scale, not on
        // the fade or the background animation.
        animatorSet.addListener(new ExitAnimatorEndListener(this));
        animatorSet.setInterpolator(ImageViewerActivity.ACCELERATE_INTERPOLATOR);
        animatorSet.start();
        
        if (fadeOut) {
            // A ViewPropertyAnimator starts on its own without start(), so the fade runs alongside
            // the set with the same 250 ms duration.
            activity.photoView.animate().alpha(0).setDuration(250);
        }
        
        // Animates the drawable's integer alpha property down to 0.
        ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofInt(activity.backgroundDrawable,
                "alpha", 0);
        backgroundAlphaAnimator.setDuration(250);
        backgroundAlphaAnimator.start();
    }
}
