package com.cyvolio.timealbum.plugins.cloudplugin.page;

/**
 * Posted by onPullDownToRefresh() while in select mode. It only calls onRefreshComplete() on the list.
 */
class PullDownDoneRunnable implements Runnable {
    final PullRefreshListener parent;

    PullDownDoneRunnable(PullRefreshListener pullRefreshListener) {
        this.parent = pullRefreshListener;
    }

    @Override
    public void run() {
        this.parent.activity.listView.onRefreshComplete();
    }
}
