/*
 * Builds the GET URL that asks the server for a device's admin, from the device ID plus the shared
 * ct suffix. Cookie, string parsing, delivery and the observable all come from
 * DeviceManagerBaseRequest.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.devicemanager.GetDeviceAdminResponse;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;

public class GetDeviceAdminRequestTask<T> extends DeviceManagerBaseRequest<T> {
	public static final String TAG = GetDeviceAdminRequestTask.class.getSimpleName();
	
	private Observable<GetDeviceAdminResponse> adminObservable = null;
	private String deviceId;

	public GetDeviceAdminRequestTask(String deviceId) {
		super();
		this.deviceId = deviceId;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(ServerConfig.getAdminUrl);
		sb.append("?deviceid=").append(deviceId);
		sb.append(getCtSuffix(true));
		XLLog.d(TAG, "url = " + sb.toString());
		return sb.toString();
	}
}
