package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceStatus;

import rx.Observable;

/**
 * The heartbeat request under the name the device, the searcher and the diagnosis use: a
 * {@link DevPingRequest}.
 */
public class DevHeartbeatRequest extends DevPingRequest {

	public DevHeartbeatRequest(XLDevice reqDev, DeviceCallback callback, int requestId) {
		super(reqDev, callback, requestId);
	}

	/**
	 * Sends the heartbeat to the given host (isDomain) instead of the device's routes.
	 */
	public void setLocalHost(boolean isDomain, String domainOrIp) {
		setHeartbeatUrl(isDomain, domainOrIp);
	}

	public void configure(boolean isDomain, String domainOrIp) {
		setHeartbeatUrl(isDomain, domainOrIp);
	}

	public static Observable<DeviceStatus> getDeviceStatus(XLDevice device) {
		return ping(device);
	}
}
