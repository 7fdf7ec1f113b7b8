/*
 * Renames a box for an account with one GET, then posts an UpdateDeviceNameEvent through the
 * private post helper on both the reply path and the failure path. The event's url slot is
 * overwritten with the new name, so subscribers can apply it without keeping their own copy.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.UpdateDeviceNameEvent;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改设备昵称: GET updateDeviceAliasUrl with deviceid, userid and the encoded aliasname. Posts a
 * UpdateDeviceNameEvent (account id, box id) whose url is the new name, with the server's ret, -1 for an
 * unreadable reply, or the HTTP failure.
 */
public class UpdateDeviceAliasRequestTask extends DeviceRequestTask {
	static final String TAG = UpdateDeviceAliasRequestTask.class.getSimpleName();

	private String deviceId;
	private String aliasName;

	public UpdateDeviceAliasRequestTask(String userId, String deviceId, String aliasName) {
		// The inherited url field holds the account id, and post builds the event from it.
		this.url = userId;
		this.deviceId = deviceId;
		this.aliasName = aliasName;
	}

	@Override
	public String getUrl() {
		String urlStr = ServerConfig.updateDeviceAliasUrl + "?deviceid=" + deviceId + "&userid=" + url
				+ "&aliasname=" + Uri.encode(aliasName);
		urlStr += appendCtParam(true);
		XLLog.d(TAG, "url=" + urlStr);
		return urlStr;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.d(TAG, "response=" + response);
		int ret = -1;
		if (!TextUtils.isEmpty(response)) {
			try {
				ret = new JSONObject(response).getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		post(ret);
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		XLLog.d(TAG, "handleError " + error);
		post(errorCode);
	}

	private void post(int errorCode) {
		UpdateDeviceNameEvent event = new UpdateDeviceNameEvent(errorCode, url, deviceId);
		// Runs after construction, so the event carries the new name in place of the account id
		// given to the constructor.
		event.setUrl(aliasName);
		EventBus.getDefault().post(event);
	}
}
