/*
 * Increments the working task count up to the fragment's mMaxDownloadCount (3 or 5) and refreshes
 * the displayed count; at the cap a tap changes nothing.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;

class TaskCountIncreaseListener implements View.OnClickListener {
	final SetRemoteDownloadFragment fragment;
	TaskCountIncreaseListener(SetRemoteDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mDownloadTaskCount++;
		if (fragment.mDownloadTaskCount >= fragment.mMaxDownloadCount) {
			fragment.mDownloadTaskCount = fragment.mMaxDownloadCount;
		}
		fragment.refreshTaskCountText();
	}
}
