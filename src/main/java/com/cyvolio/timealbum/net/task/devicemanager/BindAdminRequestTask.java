/*
 * Builds the GET URL that binds a user as a device's admin, from the device ID, the user ID and
 * the shared ct suffix. It reuses DeviceManagerBaseRequest for headers, parsing and delivery, and
 * only puts an extra leading entry in front of the inherited cookie.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;

public class BindAdminRequestTask<T> extends DeviceManagerBaseRequest<T> {
	public static final String TAG = BindAdminRequestTask.class.getSimpleName();
	
	private Observable<Integer> observable = null;
	private String deviceId;
	private String userId;

	public BindAdminRequestTask(String deviceId, String userId) {
		super();
		this.deviceId = deviceId;
		this.userId = userId;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(ServerConfig.bindAdminUrl);
		sb.append("?deviceid=").append(deviceId);
		sb.append("&userid=").append(userId);
		sb.append(getCtSuffix(true));
		XLLog.d(TAG, "url = " + sb.toString());
		return sb.toString();
	}

	@Override
	protected String buildCookie() {
		// The literal goes before the shared cookie, so with user ID 7 the header starts
		// "pid=nickname=userid=7;".
		StringBuffer buffer = new StringBuffer("pid=nickname=");
		buffer.append(super.buildCookie());
		return buffer.toString();
	}
}
