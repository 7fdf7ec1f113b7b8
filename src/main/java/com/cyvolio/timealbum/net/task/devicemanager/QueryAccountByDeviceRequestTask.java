/*
 * Queries which account a device belongs to and reports the result as a QueryAccountByDeviceEvent
 * on the default EventBus. The user ID is kept in the inherited url field, but only the device ID
 * goes into the URL. Each event carries the request ID and user data from the base task, so
 * subscribers can match replies to requests. Transport failures post code -1, so codes 0, -2 and
 * -1 separate success, parse failure and network failure.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.QueryAccountByDeviceEvent;
import com.cyvolio.timealbum.net.response.QueryAccountByDeviceResponse;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

public class QueryAccountByDeviceRequestTask extends DeviceRequestTask {
	private static String TAG = QueryAccountByDeviceRequestTask.class.getName();
	private String deviceId;

	public QueryAccountByDeviceRequestTask(String deviceId, String userId) {
		super();
		this.deviceId = deviceId;
		// The url field holds the user ID; getUrl in this class does not read it.
		this.url = userId;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String getUrl() {
		String urlStr = ServerConfig.queryAccountUrl + "?deviceid=" + this.deviceId;
		urlStr += appendCtParam(true);
		XLLog.info(TAG, "url=" + urlStr);
		return urlStr;
	}

	@Override
	public String getCookie() {
		return super.getCookie();
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.info(TAG, "response = " + response);
		QueryAccountByDeviceResponse queryAccountByDeviceResponse = null;
		// Success posts code 0 with an empty message. If JsonSyntaxException is thrown, code -2 is posted with a
		// null response, so subscribers must check the code before reading the response.
		try {
			// Gson returns null for an empty body without throwing, so a code-0 event can still
			// carry a null response.
			queryAccountByDeviceResponse = JsonManager.getInstance().getGson()
					.fromJson(response, QueryAccountByDeviceResponse.class);
			EventBus.getDefault().post(new QueryAccountByDeviceEvent(this.getRequestId(), 0, "", queryAccountByDeviceResponse, getUserData()));
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			EventBus.getDefault().post(new QueryAccountByDeviceEvent(this.getRequestId(), -2, "服务器返回数据解析失败！", null, getUserData()));
		}
	}
	@Override
	public void handleError(int requestCode, VolleyError error) {
		XLLog.error(TAG, "请求失败 error = " + error.getMessage());
		EventBus.getDefault().post(new QueryAccountByDeviceEvent(this.getRequestId(), -1, "网络请求失败，请稍后重试！", null, getUserData()));
	}
}
