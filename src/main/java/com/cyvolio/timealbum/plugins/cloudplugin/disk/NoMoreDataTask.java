/*
 * Ends the pull-up animation and shows a no-more-data toast. PullRefreshListener posts it once
 * loaded pages reach loadedCount.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

class NoMoreDataTask implements Runnable {
	final PullRefreshListener listener;

	NoMoreDataTask(PullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
		ToastUtil.getInstance().show(listener.fragment.getString(R.string.no_more_data));
	}
}
