/*
 * Parses a successful device-info reply into DevGetDeviceInfoResponse and stores its firmware
 * version on the device as a local box version, which non-local values can't overwrite; parse
 * errors are swallowed, and true is always returned.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetDeviceInfoResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevInfoListener extends DeviceCallback {

	final XL9XZBDevice device;

	DevInfoListener(XL9XZBDevice xlDevice) {
		this.device = xlDevice;
	}

	@Override
	public boolean onObtainDevInfo(int retCode, String szHttpResp, int tradeid) {
		if(retCode == 0) {
			try {
				DevGetDeviceInfoResponse deviceInfoResponse = JsonManager.getInstance().getParser().fromJson(szHttpResp, DevGetDeviceInfoResponse.class);
				device.setBoxVersion(deviceInfoResponse.getFwver(), true);
			}catch (Exception e){}
		}

		return true;
	}
}
