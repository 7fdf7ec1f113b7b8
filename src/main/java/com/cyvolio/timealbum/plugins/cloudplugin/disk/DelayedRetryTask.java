/*
 * Posted by PullRefreshListener during edit mode to end the pull-up animation 300 ms later,
 * without loading anything.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

class DelayedRetryTask implements Runnable{
	final PullRefreshListener listener;
	DelayedRetryTask(PullRefreshListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
