package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * Posted when loaded pages already cover count. It calls onRefreshComplete() on the list, then shows the
 * no-more-data toast.
 */
class NoMoreDataRunnable implements Runnable {
    final PullRefreshListener parent;

    NoMoreDataRunnable(PullRefreshListener pullRefreshListener) {
        this.parent = pullRefreshListener;
    }

    @Override
    public void run() {
        this.parent.activity.listView.onRefreshComplete();
        ToastUtil.getInstance().show(this.parent.activity.getString(R.string.no_more_data));
    }
}
