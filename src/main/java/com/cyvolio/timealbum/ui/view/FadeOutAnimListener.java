package com.cyvolio.timealbum.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the scroll panel has faded out it is taken out of sight.
 */
class FadeOutAnimListener implements Animation.AnimationListener {
    final ScrollPanelGridView panel;

    FadeOutAnimListener(ScrollPanelGridView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (panel.scrollBarPanel != null) {
            panel.scrollBarPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
