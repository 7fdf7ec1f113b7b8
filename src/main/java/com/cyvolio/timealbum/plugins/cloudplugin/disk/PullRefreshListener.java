/*
 * Handles pulls on the photo list. Pull-down reloads from page 0, and pull-up loads the next page
 * while pages of 50 stay below loadedCount. In edit mode neither pull loads anything, and the
 * animation just ends after 300 ms.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final PhotoListFragment fragment;

	PullRefreshListener(PhotoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(fragment.inEditMode) {
			fragment.listView.postDelayed(new DelayedRefreshTask(this), 300);
		} else {
			fragment.pageIndex = 0;
			fragment.loadPhotos();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(fragment.inEditMode) {
			fragment.listView.postDelayed(new DelayedRetryTask(this), 300);
		} else if((fragment.pageIndex + 1) * 50 < fragment.loadedCount) {
			++fragment.pageIndex;
			fragment.loadPhotos();
		} else {
			fragment.listView.postDelayed(new NoMoreDataTask(this), 300);
		}
	}
}
