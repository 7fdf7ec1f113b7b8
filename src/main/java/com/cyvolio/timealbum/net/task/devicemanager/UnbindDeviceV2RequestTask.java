/*
 * Builds the GET address for unbinding a box from an account in the DeviceManagerBaseRequest
 * style; the caller's listeners, for example those set by BaseRequestOnSubscribe, receive the
 * body.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * GET to unbindDeviceUrl with deviceid and userid; the caller's listeners read the reply.
 */
public class UnbindDeviceV2RequestTask<T> extends DeviceManagerBaseRequest<T> {
	public static final String TAG = UnbindDeviceV2RequestTask.class.getSimpleName();

	private String deviceId;
	private String userId;

	public UnbindDeviceV2RequestTask(String deviceId, String userId) {
		super();
		this.deviceId = deviceId;
		this.userId = userId;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(ServerConfig.unbindDeviceUrl);
		sb.append("?deviceid=").append(deviceId);
		sb.append("&userid=").append(userId);
		// getCtSuffix(true) adds the trailing ct parameters after the two ids.
		sb.append(getCtSuffix(true));
		XLLog.d(TAG, "url = " + sb.toString());
		return sb.toString();
	}
}
