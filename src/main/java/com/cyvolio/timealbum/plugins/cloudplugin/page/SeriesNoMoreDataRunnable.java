/*
 * Ends the pull-up refresh animation and shows the no-more-data toast. GridRefreshListener posts
 * it 300 ms after a pull-up when the series pager has no further pages.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

class SeriesNoMoreDataRunnable implements Runnable {
    final GridRefreshListener listener;

    SeriesNoMoreDataRunnable(GridRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.videoGrid.onRefreshComplete();
        ToastUtil.getInstance().show(this.listener.activity.getString(R.string.no_more_data));
    }
}
