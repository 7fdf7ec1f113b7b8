/*
 * Runnable posted when a pull-up finds no more pages. It ends the grid's refresh animation and
 * toasts that there is no more data.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

class VideoNoMoreDataTask implements Runnable {
	
	final VideoPullRefreshListener listener;

	VideoNoMoreDataTask(VideoPullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.gridList.onRefreshComplete();
		ToastUtil.getInstance().show(listener.fragment.getString(R.string.no_more_data));
	}
}
