/*
 * Listener for the tab slider animation that ends on the left underline: at start the slider is
 * shown in white only when selectRightX is positive, and at end it is hidden and the left
 * underline is shown.
 */
package com.cyvolio.timealbum.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.cyvolio.moviebar.R;

class TabFirstAnimListener implements Animation.AnimationListener {
    final TabLayout tabLayout;

    TabFirstAnimListener(TabLayout panel) {
        tabLayout = panel;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        if (tabLayout.selectRightX > 0) {
            tabLayout.slider.setBackgroundResource(R.color.color_white);
            tabLayout.slider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs whatever selectRightX is, so the underline appears even if the slider never
        // showed.
        tabLayout.slider.setVisibility(View.INVISIBLE);
        tabLayout.leftUnderline.setVisibility(View.VISIBLE);
    }
}
