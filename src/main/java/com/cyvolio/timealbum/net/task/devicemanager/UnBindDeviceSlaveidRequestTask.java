/*
 * Lets a box's administrator drop another account from the box with one GET. Both the reply path
 * and the failure path report through UnbindSlaveEvent, which carries getRequestId() so a caller
 * that sent several removals can match each answer.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.UnbindSlaveEvent;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员解除其他帐号与盒子的关联: GET unbindSlaveIdUrl with deviceid, userid (the administrator),
 * slaveid (the account removed) and pid. Posts a UnbindSlaveEvent (this request's id, the server's ret or
 * -1 for an unreadable reply or the HTTP failure, the removed account's id).
 */
public class UnBindDeviceSlaveidRequestTask extends DeviceRequestTask {
	static final String TAG = UnBindDeviceSlaveidRequestTask.class.getSimpleName();

	private String slaveId;
	private String deviceId;
	private String pid;

	public UnBindDeviceSlaveidRequestTask(String userId, String slaveId, String deviceId, String pid) {
		// The inherited url field holds the administrator's account id, which getUrl reads back.
		this.url = userId;
		this.slaveId = slaveId;
		this.deviceId = deviceId;
		this.pid = pid;
	}

	@Override
	public String getUrl() {
		String urlStr = ServerConfig.unbindSlaveIdUrl + "?deviceid=" + deviceId + "&userid=" + url
				+ "&slaveid=" + slaveId + "&pid=" + pid;
		urlStr += appendCtParam(true);
		XLLog.d(TAG, "url=" + urlStr);
		return urlStr;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.d(TAG, "response=" + response);
		int ret = -1;
		// Default text that stays when the body is empty or is not JSON with an integer ret.
		String msg = "服务器返回数据解析失败！";
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				ret = json.getInt("ret");
				// optString yields an empty value when msg is absent, so a reply with ret but no
				// msg replaces the default text with empty text.
				msg = json.optString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		EventBus.getDefault().post(new UnbindSlaveEvent(getRequestId(), ret, msg, slaveId));
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		XLLog.d(TAG, "handleError " + error);
		// Every HTTP failure is reported as -1 with a fixed retry text, so it differs from an
		// unreadable reply only by its message.
		EventBus.getDefault().post(new UnbindSlaveEvent(getRequestId(), -1, "网络请求失败，请稍后重试！", slaveId));
	}
}
