/*
 * Ends the pull-down refresh animation without reloading; GridRefreshListener posts it while edit
 * mode is active.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

class RefreshRunnable implements Runnable {
    final GridRefreshListener listener;

    RefreshRunnable(GridRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.videoGrid.onRefreshComplete();
    }
}
