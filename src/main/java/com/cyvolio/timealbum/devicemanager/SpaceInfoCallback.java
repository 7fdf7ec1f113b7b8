package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.GetSysInfoResponse;

/**
 * Takes the disk's total and used space from the box's sysinfo into the device, which posts the
 * space change (setSpaceInfo).
 */
class SpaceInfoCallback extends DeviceCallback {
	private final XLDevice device;

	SpaceInfoCallback(XLDevice device) {
		this.device = device;
	}

	@Override
	public boolean onGetSysInfo(int retCode, String msg, int requestId, GetSysInfoResponse sysInfo) {
		if (retCode == 0 && sysInfo != null) {
			device.setSpaceInfo(sysInfo.totalsize, sysInfo.usedsize);
		}
		return true;
	}
}
