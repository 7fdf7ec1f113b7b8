/*
 * Builds the GET URL for the newer bind endpoint from the device ID, user ID, user name and alias,
 * then adds the shared ct suffix. Cookie, string parsing and listener delivery are inherited from
 * DeviceManagerBaseRequest.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ServerConfig;

public class BindDeviceV2RequestTask<T> extends DeviceManagerBaseRequest<T> {
	public static final String TAG = BindDeviceV2RequestTask.class.getSimpleName();

	private String userId;
	private String deviceId;
	private String userName;
	private String aliasName;

	public BindDeviceV2RequestTask(String userId, String deviceId, String userName, String aliasName) {
		super();
		this.userId = userId;
		this.deviceId = deviceId;
		this.userName = userName;
		this.aliasName = aliasName;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(ServerConfig.bindDeviceUrl);
		sb.append("?deviceid=").append(deviceId);
		sb.append("&userid=").append(userId);
		sb.append("&username=").append(userName);
		// The alias is appended exactly as passed to the constructor, with no encoding done in
		// this class.
		sb.append("&aliasname=").append(aliasName);
		sb.append(getCtSuffix(true));
		XLLog.d(TAG, "url = " + sb.toString());
		return sb.toString();
	}
}
