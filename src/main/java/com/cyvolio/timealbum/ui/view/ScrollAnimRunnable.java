/*
 * Replays the panel's queued touch y positions one per tick, every 30 ms, pausing image loading
 * during the jumps and resuming it once the queue is empty.
 */
package com.cyvolio.timealbum.ui.view;

import com.nostra13.universalimageloader.core.ImageLoader;

class ScrollAnimRunnable implements Runnable {
    final ScrollPanelGridView panel;

    ScrollAnimRunnable(ScrollPanelGridView panel) {
        this.panel = panel;
    }
    
    public void run() {
        if (panel.touchYHistory.size() > 0) {
            float absoluteY = panel.touchYHistory.remove(0);
            ImageLoader.getInstance().pause();
            panel.jumpToTouchY(absoluteY);
            if (panel.touchYHistory.size() <= 0) {
                ImageLoader.getInstance().resume();
            }
            // Removing pending copies first keeps this post from adding a second queued copy of
            // the same runnable.
            panel.handler.removeCallbacks(this);
            panel.handler.postDelayed(this, 30L);
        } else {
            ImageLoader.getInstance().resume();
        }
    }
}
