/*
 * Back button handler for the remote download settings fragment; it passes the tap to the host
 * settings activity's back().
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SetRemoteDownloadFragment fragment;
	BackClickListener(SetRemoteDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.settingActivity.back();
	}
}
