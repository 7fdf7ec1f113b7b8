/*
 * Decrements the fragment's working task count with a floor of 1 and refreshes the displayed
 * count; for example, a tap at 1 leaves it at 1.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;

class TaskCountDecreaseListener implements View.OnClickListener {
	final SetRemoteDownloadFragment fragment;
	TaskCountDecreaseListener(SetRemoteDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mDownloadTaskCount--;
		if (fragment.mDownloadTaskCount <= 1) {
			fragment.mDownloadTaskCount = 1;
		}
		fragment.refreshTaskCountText();
	}
}
