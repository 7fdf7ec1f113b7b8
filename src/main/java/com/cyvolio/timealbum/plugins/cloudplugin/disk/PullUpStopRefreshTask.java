package com.cyvolio.timealbum.plugins.cloudplugin.disk;

/**
 * Posted 300 ms after onPullUpToRefresh() while the fragment is in edit mode.
 */
class PullUpStopRefreshTask implements Runnable {
	
	final VideoPullRefreshListener listener;

	PullUpStopRefreshTask(VideoPullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.gridList.onRefreshComplete();
	}		
}
