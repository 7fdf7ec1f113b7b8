package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of getdeviceinfo: the box's id and firmware version. */
public class DevGetDeviceInfoResponse extends _BaseResponse {
	public String devid;
	public String fwver;

	public String getDevid() {
		return devid;
	}

	public String getFwver() {
		return fwver;
	}
}
