package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.widget.GridView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class VideoPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final VideoFragment fragment;

	VideoPullRefreshListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// In edit mode no reload starts. gridList.onRefreshComplete() is only posted after 300 ms.
		if (fragment.inEditMode) {
			fragment.gridList.postDelayed(new PullDownStopRefreshTask(this), 300);
		} else {
			fragment.refreshFiles();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// In edit mode no page is loaded.
		if (fragment.inEditMode) {
			fragment.gridList.postDelayed(new PullUpStopRefreshTask(this), 300);
		} else if (fragment.pageLoader.hasMore()) {
			// 防止没结束又手动刷一次
			if (!fragment.pageLoader.isLoading()) {
				// If more pages exist but a load is still running, nothing is posted at all.
				fragment.loadMoreFiles();
			}
		} else {
			// With no more pages, VideoNoMoreDataTask runs after 300 ms.
			fragment.gridList.postDelayed(new VideoNoMoreDataTask(this), 300);
		}
	}
}
