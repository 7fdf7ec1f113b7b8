/*
 * Drives pull-to-refresh on the recent-file list: pulling down reloads, and pulling up loads the
 * next 50-item page. In select mode both gestures are simply ended after 300 ms without loading.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DailyRecentFileActivity activity;

    PullRefreshListener(DailyRecentFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (this.activity.selectMode) {
            this.activity.listView.postDelayed(new PullDownDoneRunnable(this), 300);
        } else {
            this.activity.reload();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (this.activity.selectMode) {
            this.activity.listView.postDelayed(new PullUpDoneRunnable(this), 300);
        } else if ((this.activity.pageIndex + 1) * 50 < this.activity.count) {
            // pages hold 50 items; load the next one while more remain
            DailyRecentFileActivity dailyRecentFileActivity = this.activity;
            // For example, with count 120, pageIndex 0 and 1 pass (50 and 100 are below 120); at
            // pageIndex 2, 150 is not below 120, so NoMoreDataRunnable is posted. pageIndex is
            // raised before requestPage(), and RecentFileListCallback reads it to decide whether
            // to clear files.
            dailyRecentFileActivity.pageIndex++;
            this.activity.requestPage();
        } else {
            this.activity.listView.postDelayed(new NoMoreDataRunnable(this), 300);
        }
    }
}
