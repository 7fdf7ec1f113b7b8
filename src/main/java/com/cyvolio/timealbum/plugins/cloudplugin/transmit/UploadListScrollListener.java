package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.widget.AbsListView;

import com.cyvolio.library.utils.XLLog;

/**
 * Only logs scroll events for UploadListFragment; it changes nothing in the list.
 */
class UploadListScrollListener implements AbsListView.OnScrollListener {

    UploadListScrollListener(UploadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        XLLog.d(fragment.TAG, "onScrollStateChanged i = " + i);
    }

    /**
     * Per AbsListView.OnScrollListener, i, i1 and i2 are the first visible item, visible count and
     * total count.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        XLLog.d(fragment.TAG, "onScrollStateChanged i = " + i + " i1 = " + i1 + " i2 = " + i2);
    }

    private final UploadListFragment fragment;
}
