/*
 * Removes an account's binding to a box with a GET whose query carries the box and account ids,
 * plus the suffix from appendCtParam(true). The reply path and the failure path both end in one
 * UnbindDeviceEvent, so listeners learn the outcome from its code alone.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器删除帐号与盒子的绑定: GET unbindUrl with deviceid and userid. Posts a UnbindDeviceEvent
 * (box id, account id) with the server's ret, -1 for an unreadable reply, or the HTTP failure.
 */
public class UnBindDeviceRequestTask extends DeviceRequestTask {
	static final String TAG = UnBindDeviceRequestTask.class.getSimpleName();

	private String deviceId;

	public UnBindDeviceRequestTask(String deviceId, String userId) {
		this.deviceId = deviceId;
		// The inherited url field stores the account id here; getUrl builds the real address from
		// it.
		this.url = userId;
	}

	@Override
	public String getUrl() {
		String urlStr = ServerConfig.unbindUrl + "?deviceid=" + deviceId + "&userid=" + url;
		urlStr += appendCtParam(true);
		XLLog.d(TAG, "url=" + urlStr);
		return urlStr;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.d(TAG, "response=" + response);
		// Stays -1 when the body is empty or has no readable integer ret; a body such as {"ret":0}
		// gives 0.
		int ret = -1;
		if (!TextUtils.isEmpty(response)) {
			try {
				ret = new JSONObject(response).getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		EventBus.getDefault().post(new UnbindDeviceEvent(ret, url, deviceId));
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		XLLog.d(TAG, "handleError " + error);
		EventBus.getDefault().post(new UnbindDeviceEvent(errorCode, url, deviceId));
	}
}
