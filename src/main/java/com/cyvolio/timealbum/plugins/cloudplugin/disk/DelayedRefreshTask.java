/*
 * Posted by PullRefreshListener during edit mode to end the pull-down animation 300 ms later,
 * without loading anything.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

class DelayedRefreshTask implements Runnable{
	final PullRefreshListener listener;
	DelayedRefreshTask(PullRefreshListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
