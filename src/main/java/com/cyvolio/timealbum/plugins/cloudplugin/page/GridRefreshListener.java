/*
 * Handles pull-to-refresh gestures on the video grid. In edit mode both directions are ignored:
 * after 300 ms a runnable only ends the refresh animation, so the list and selection stay as they
 * are. Otherwise, pull-down reloads from the start, and pull-up loads the next page through the
 * activity's series pager or reports that there is no more data.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.widget.GridView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final CloudSeriesVideosActivity activity;

    GridRefreshListener(CloudSeriesVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // 下拉刷新
        if (activity.editMode) {
            activity.videoGrid.postDelayed(new RefreshRunnable(this), 300);
        } else {
            activity.loadData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // 上拉加载更多
        if (activity.editMode) {
            activity.videoGrid.postDelayed(new LoadMoreRunnable(this), 300);
        } else {
            if (activity.seriesPager.hasMore()) {
                // Skips a second request while a page is loading; nothing here ends the indicator
                // in that case.
                if (!activity.seriesPager.isLoading()) {
                    activity.loadMore();
                }
            } else {
                // Posted with the same 300 ms delay as the edit-mode branches.
                activity.videoGrid.postDelayed(new SeriesNoMoreDataRunnable(this), 300);
            }
        }
    }
}
