/*
 * Device callback that receives the box configuration for the settings fragment. On a zero result
 * it copies the private and shared user paths into the fragment and reveals the path row. It then
 * returns whatever the base callback returns, whatever the result.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;

class DeviceConfigListener extends DeviceCallback {
	final SetRemoteDownloadFragment fragment;
	DeviceConfigListener(SetRemoteDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onObtainConfig(int result, String desc, int cookie,
								  XLDevConfig config) {
		if (0 == result) {
			XLLog.d(fragment.TAG, "getDeviceConfig onObtainConfig config = " + config);
			fragment.privatePath = config.userPrivatePath;
			fragment.sharedPath = config.userSharedPath;
			fragment.pathLayout.setVisibility(View.VISIBLE);
		}
		return super.onObtainConfig(result, desc, cookie, config);
	}
}
