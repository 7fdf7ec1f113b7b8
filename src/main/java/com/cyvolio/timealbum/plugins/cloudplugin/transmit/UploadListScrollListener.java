/*
 * Scroll listener for the upload list that only writes debug logs under the fragment's TAG: each
 * scroll state change, and on every scroll the first visible position, visible row count and total
 * row count. It changes no list or fragment state.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.widget.AbsListView;

import com.cyvolio.library.utils.XLLog;

class UploadListScrollListener implements AbsListView.OnScrollListener {

    UploadListScrollListener(UploadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        XLLog.d(fragment.TAG, "onScrollStateChanged i = " + scrollState);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        XLLog.d(fragment.TAG, "onScrollStateChanged i = " + firstVisibleItem + " i1 = " + visibleItemCount + " i2 = " + totalItemCount);
    }

    private final UploadListFragment fragment;
}
