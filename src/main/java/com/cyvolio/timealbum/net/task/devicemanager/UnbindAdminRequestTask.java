/*
 * Builds the GET address for releasing a box's administrator binding; DeviceManagerBaseRequest
 * sends it, and listeners set by the caller read the reply.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * GET to unbindAdminUrl with deviceid and userid; the caller's listeners read the reply.
 */
public class UnbindAdminRequestTask<T> extends DeviceManagerBaseRequest<T> {
	public static final String TAG = UnbindAdminRequestTask.class.getSimpleName();

	private String deviceId;
	private String userId;

	public UnbindAdminRequestTask(String deviceId, String userId) {
		super();
		this.deviceId = deviceId;
		this.userId = userId;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(ServerConfig.unbindAdminUrl);
		sb.append("?deviceid=").append(deviceId);
		sb.append("&userid=").append(userId);
		// getCtSuffix(true) adds the trailing ct parameters after the two ids.
		sb.append(getCtSuffix(true));
		XLLog.d(TAG, "url = " + sb.toString());
		return sb.toString();
	}
}
