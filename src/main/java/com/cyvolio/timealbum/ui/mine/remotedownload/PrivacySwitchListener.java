/*
 * Reacts to the privacy switch by storing the new state under the current device's serial number
 * in the app config. It logs an open or close stat event and shows the privacy tip dialog only
 * when privacy is turned on.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.widget.CompoundButton;

import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class PrivacySwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SetRemoteDownloadFragment fragment;
	PrivacySwitchListener(SetRemoteDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
		// With no current device the toggle is ignored entirely, so nothing is saved, logged or
		// shown.
		if (currentDevice != null) {
			TimeAlbumConfig.getInstance().setRemoteDownloadPrivate(currentDevice.getSerialNumber(),
					isChecked);
			if (isChecked) {
				StatHelperConst.download_setting_privacy_open.onEvent();
			} else {
				StatHelperConst.download_setting_privacy_close.onEvent();
			}

			if (isChecked) {
				fragment.showPrivacyTip();
			}
		}
	}
}
