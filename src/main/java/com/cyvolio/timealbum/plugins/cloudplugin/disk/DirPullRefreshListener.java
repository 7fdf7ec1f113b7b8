package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

/**
 * In select mode the directory is not reloaded. refreshListView.onRefreshComplete() is posted after 300 ms.
 */
class DirPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final DiskDirFragment fragment;

	DirPullRefreshListener(DiskDirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.selectMode) {
			fragment.refreshListView.postDelayed(new DirRefreshStopTask(this), 300);
		} else {
			// 下拉刷新
			fragment.reloadCurrentDir();
		}
	}
}
