/*
 * Handles pull gestures on the document list. Pull-down reloads from page 0, and pull-up loads the
 * next 50-file page while more remain. In edit mode both gestures only end the refresh animation
 * after 300 ms.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class DocRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DocFragment fragment;

    DocRefreshListener(DocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // In edit mode nothing loads; listView.onRefreshComplete() is posted after 300 ms instead.
        if (fragment.inEditMode) {
            fragment.listView.postDelayed(new PullDownStopRefresh(this), 300);
        } else {
            fragment.pageIndex = 0;
            fragment.loadFiles();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.inEditMode) {
            // Example: with retryCount 120, pageIndex 0 and 1 allow another page because 50 and
            // 100 are below 120. At pageIndex 2 the check 150 < 120 fails, so NoMoreDataRunnable
            // is posted.
            fragment.listView.postDelayed(new PullUpStopRefresh(this), 300);
        } else if ((fragment.pageIndex + 1) * 50 < fragment.retryCount) {
            // 50 files per page
            fragment.pageIndex += 1;
            fragment.loadFiles();
        } else {
            fragment.listView.postDelayed(new NoMoreDataRunnable(this), 300);
        }
    }

}
