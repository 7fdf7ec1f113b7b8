/*
 * Sends the older device-binding GET request and turns the server's answer into a BindDeviceEvent
 * posted on the default EventBus. The constructor keeps the user ID in the inherited url field,
 * and getUrl and both handlers read it back from there. The device name is URI-encoded once, at
 * construction. handleResponse maps an empty body, a parse failure or a nonzero ret to error
 * codes. handleError reports transport failures with the HTTP status as the state.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.BindDeviceEvent;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class BindDeviceRequestTask extends DeviceRequestTask{
	private static String TAG = BindDeviceRequestTask.class.getName();
	private String deviceId;
	private String userName;
	private String aliasName;


	public BindDeviceRequestTask(String deviceId, String userId,
			String userName, String deviceName) {
		super();
		this.deviceId = deviceId;
		// The inherited url field holds the user ID, not a URL; the query string, the username
		// fallback and every event read it from here.
		this.url = userId;
		this.userName = userName;
		this.aliasName = Uri.encode(deviceName);
		XLLog.info(TAG, "mDeviceId = " + this.deviceId + " mUserId"
				+ this.url + " mDeviceName = "
				+ this.aliasName);
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String getUrl()
	{
		String userNameTmp = userName;
		// A null or empty user name falls back to the user ID, so userName "" with userId "42"
		// sends username=42.
		if (userName == null || userName.equals("")) {
			userNameTmp = url;
		}
		String urlStr = ServerConfig.bindUrl + "?deviceid=" + this.deviceId + "&userid="
				+ this.url + "&username=" + userNameTmp
				+ "&aliasname=" + this.aliasName;
		urlStr += appendCtParam(true);
		XLLog.info(TAG, "url=" + urlStr);
		return urlStr;
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.info(TAG, "response = " + response);
		// Starts as success (code 0) and stays so when ret is 0. A nonzero ret gives code 3 if
		// auth is 1 and code 2 otherwise, with ret as the state. If auth is absent, getInt throws,
		// so the catch sets code 2 and keeps the nonzero ret already read as the state.
		BindDeviceEvent event = new BindDeviceEvent(0, this.url, this.deviceId);
		int ret = -1;
		if(response == null || response.isEmpty())
		{
			event.setErrorCode(2);
		}
		else
		{
			try {
				JSONObject result = new JSONObject(response);
				ret = result.getInt("ret");
				if(ret != 0)
				{
					if(result.getInt("auth")==1) {
						event.setErrorCode(3);
					} else {
						event.setErrorCode(2);
					}
					event.setState(ret);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				event.setErrorCode(2);
				event.setState(ret);
			}
		}
		EventBus.getDefault().post(event);
	}

	@Override
	public void handleError(int requestCode, VolleyError error) {
		// -2 stands when there is no network response or its status is 0. Otherwise the HTTP
		// status, e.g. 500, becomes the event state under error code 2.
		int code = -2;
		if(error != null && error.networkResponse != null && error.networkResponse.statusCode != 0)
		{
			code = error.networkResponse.statusCode;
			XLLog.d(TAG, "handleError code = " + error.networkResponse.statusCode +
					"; error = " + error.getMessage());
		}else{
			XLLog.d(TAG, "handleError error = " + error.getMessage());
		}
		BindDeviceEvent event = new BindDeviceEvent(2, this.url, this.deviceId);
		event.setState(code);
		EventBus.getDefault().post(event);
	}

}
