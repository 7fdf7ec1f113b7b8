/*
 * Posted runnable that hides the grid's scroll-bar panel: if a fade-out animation exists and the
 * panel is visible, it hides the fast scroller's indicator, then starts the fade.
 */
package com.cyvolio.timealbum.ui.view;

import android.view.View;

class AutoHideRunnable implements Runnable {
    final ScrollPanelGridView panel;

    AutoHideRunnable(ScrollPanelGridView panel) {
        this.panel = panel;
    }
    
    @Override
    public void run() {
        if (panel.fadeOutAnimation != null
                && panel.scrollBarPanel.getVisibility() == View.VISIBLE) {
            ((FastScroller) panel.scrollBarPanel).hideIndicator();
            panel.scrollBarPanel.startAnimation(panel.fadeOutAnimation);
        }
    }
}
