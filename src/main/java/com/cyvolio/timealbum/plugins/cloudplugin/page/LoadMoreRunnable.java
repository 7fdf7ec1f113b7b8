/*
 * Ends the pull-up refresh animation on the grid without loading anything; GridRefreshListener
 * posts it in edit mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

class LoadMoreRunnable implements Runnable {
    final GridRefreshListener listener;

    LoadMoreRunnable(GridRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.videoGrid.onRefreshComplete();
    }
}
