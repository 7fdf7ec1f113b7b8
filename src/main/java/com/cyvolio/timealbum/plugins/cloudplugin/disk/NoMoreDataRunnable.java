package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * Posted once every page is loaded; it runs listView.onRefreshComplete(), then shows the no-more-data toast.
 */
class NoMoreDataRunnable implements Runnable {
    final DocRefreshListener parent;

    NoMoreDataRunnable(DocRefreshListener parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.fragment.listView.onRefreshComplete();

        ToastUtil.getInstance().show(parent.fragment.getString(R.string.no_more_data));
    }
}
