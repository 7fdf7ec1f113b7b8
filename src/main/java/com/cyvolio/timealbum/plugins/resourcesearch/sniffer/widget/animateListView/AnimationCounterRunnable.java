/*
 * Runs once for each item animation, at the time it should have ended, and counts it. When every
 * started animation has been counted, it resets the batch counters and marks rows up to the last
 * visible one as animated.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

class AnimationCounterRunnable implements Runnable {
    
	final ItemAnimationAdapter adapter;

    AnimationCounterRunnable(ItemAnimationAdapter itemAnimationAdapter) {
        adapter = itemAnimationAdapter;
    }

    @Override
    public void run() {
        adapter.finishedCount++;
        if (((adapter.animatedCount) == adapter.finishedCount)) {
            ((adapter.animatedCount)) = 0;
            adapter.finishedCount = 0;
            ((adapter.animationStartTime)) = -1;
            ((adapter.lastAnimatedPosition)) = ((adapter.listView)).getLastVisiblePosition();
        }
    }
};
