package com.cyvolio.timealbum.plugins.cloudplugin.page;

/**
 * Posted by onPullUpToRefresh() while in select mode. It has the same body as PullDownDoneRunnable.
 */
class PullUpDoneRunnable implements Runnable {
    final PullRefreshListener parent;

    PullUpDoneRunnable(PullRefreshListener pullRefreshListener) {
        this.parent = pullRefreshListener;
    }

    @Override
    public void run() {
        this.parent.activity.listView.onRefreshComplete();
    }
}
