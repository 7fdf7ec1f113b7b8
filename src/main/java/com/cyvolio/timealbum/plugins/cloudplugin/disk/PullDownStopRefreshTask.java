package com.cyvolio.timealbum.plugins.cloudplugin.disk;

/**
 * Posted 300 ms after onPullDownToRefresh() while the fragment is in edit mode.
 */
class PullDownStopRefreshTask implements Runnable {
	
	final VideoPullRefreshListener listener;

	PullDownStopRefreshTask(VideoPullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.gridList.onRefreshComplete();
	}
}
