/*
 * Listener for the three-tab slider animation that ends on the right underline: at start animView
 * is shown in white only when rightStart is positive, and at end it is hidden and the right
 * underline is shown.
 */
package com.cyvolio.timealbum.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.cyvolio.moviebar.R;

class ThreeTabSecondAnimListener implements Animation.AnimationListener {
    final ThreeTabLayout tabLayout;

    ThreeTabSecondAnimListener(ThreeTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        if (tabLayout.rightStart > 0) {
            tabLayout.animView.setBackgroundResource(R.color.color_white);
            tabLayout.animView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs whatever rightStart is, so the underline appears even if animView never
        // showed.
        tabLayout.animView.setVisibility(View.INVISIBLE);
        tabLayout.rightUnderline.setVisibility(View.VISIBLE);
    }
}
