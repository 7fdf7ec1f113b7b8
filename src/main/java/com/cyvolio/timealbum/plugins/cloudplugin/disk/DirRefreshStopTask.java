package com.cyvolio.timealbum.plugins.cloudplugin.disk;

/**
 * Posted 300 ms after onRefresh() while the fragment is in select mode.
 */
class DirRefreshStopTask implements Runnable {

	final DirPullRefreshListener listener;

	DirRefreshStopTask(DirPullRefreshListener listener) {
		this.listener = listener;

	}

	@Override
	public void run() {
		listener.fragment.refreshListView.onRefreshComplete();
	}
}
