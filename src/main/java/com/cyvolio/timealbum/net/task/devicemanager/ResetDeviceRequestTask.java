/*
 * Asks the server to reset a box identified by device ID and pid on behalf of a user. The outcome
 * is reported as a ResetDeviceEvent whose path is the device ID. Responses are read for rtn and,
 * on success, msg. Transport errors report the HTTP status or -3. getObservable offers an rx route
 * built on ResetDeviceOnSubscribe and ResetResultFunc, cached per instance.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.ResetDeviceEvent;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 向服务器请求重置盒子
 *
 */
public class ResetDeviceRequestTask extends DeviceRequestTask{
	static final String TAG = ResetDeviceRequestTask.class.getSimpleName();
	Observable<Integer> observable = null;

	private String deviceId;
	private String pid;

	public ResetDeviceRequestTask(String deviceId, String pid, String userId) {
		super();
		this.deviceId = deviceId;
		this.pid = pid;
		// The user ID is kept in the inherited url field and sent as the userid parameter.
		this.url = userId;
	}

	@Override
	public String getUrl() {
		StringBuilder builder = new StringBuilder();
		builder.append(ServerConfig.resetUrl);
		// Every parameter, including the first, is joined with "&" directly after
		// ServerConfig.resetUrl, unlike the other tasks here, which open with "?".
		builder.append("&deviceid=").append(this.deviceId);
		builder.append("&pid=").append(this.pid);
		builder.append("&userid=").append(this.url);
		builder.append(appendCtParam(true));
		
		XLLog.d(TAG, "initUrl " + builder.toString());
		return builder.toString();
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.d(TAG, "handleMessage " + response);
		ResetDeviceEvent event = new ResetDeviceEvent();
		event.setPath(this.deviceId);
		// rtn stays -1 for an empty body or unparsable JSON. msg is read only when rtn is 0, so a
		// failure carries a null name. If rtn is 0 but msg is missing, getString throws after rtn
		// is set, so the event reports 0 with a null name.
		int rtn = -1;
		String msg = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				rtn = jsonObject.getInt("rtn");
				if (rtn == 0) {
					msg = jsonObject.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		event.setErrorCode(rtn);
		event.setName(msg);
		EventBus.getDefault().post(event);
	}

	@Override
	public void handleError(int requestCode, VolleyError error) {
		// -3 stands when there is no network response; otherwise the HTTP status, e.g. 503, is
		// reported.
		int code = -3;
		String errorMsg = "VolleyError = " + error.toString();
		if(error != null) {
			if(error.getMessage() != null)
				errorMsg += ", error message:" + error.getMessage();

			if(error.getCause() != null)
				errorMsg += ", error cause:" + error.getCause().toString();
			if(error.networkResponse != null) {
				code = error.networkResponse.statusCode;
				errorMsg += ", error code = " + code;
			}
		}
		XLLog.d(TAG, "handleError " + errorMsg);
		ResetDeviceEvent event = new ResetDeviceEvent();
		event.setErrorCode(code);
		event.setPath(this.deviceId);
		EventBus.getDefault().post(event);
	}

	class ResetDeviceException extends Exception {
		public ResetDeviceException(String message) {
			super(message);
		}
	}

	public Observable<Integer> getObservable() {
		if (this.observable != null)
			return this.observable;
		this.observable = Observable.create(new ResetDeviceOnSubscribe(this)).map(new ResetResultFunc(this));
		return this.observable;
	}
}
