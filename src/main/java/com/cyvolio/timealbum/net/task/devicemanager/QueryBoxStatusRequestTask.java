/*
 * Volley string request that fetches a box's status by device ID, with one attempt and a 5-second
 * timeout. It builds its own cookie header on each call with the same fields as
 * DeviceManagerBaseRequest's cookie. The raw body or error goes to the listeners set through the
 * setters. The constructor prepares an Observable from BoxStatusOnSubscribe, so getObservable
 * returns it immediately after construction.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 查询盒子状态
 *
 */
public class QueryBoxStatusRequestTask extends StringRequest {
	static final String TAG = QueryBoxStatusRequestTask.class.getSimpleName();
	private Response.Listener listener;
	private Response.ErrorListener errorListener;

	private String deviceId;
	private String userId;

	public QueryBoxStatusRequestTask(String deviceId, String userId) {
		// A null URL and null listeners go to StringRequest; getUrl is overridden, and results go
		// through this class's own listener fields.
		super(Method.GET, null, null, null);

		// 5000 ms initial timeout; the backoff multiplier has no effect with zero retries.
		setRetryPolicy(new DefaultRetryPolicy(5000,
				0, 1.0F)); // 不进行重连
		this.deviceId = deviceId;
		this.userId = userId;
		initObservable();
	}

	@Override
	public String getUrl() {
		String urlStr = ServerConfig.queryBoxStatusUrl + "?deviceid=" + this.deviceId;
		// The ct parameter is written out here because this class does not extend the
		// device-manager base that provides getCtSuffix.
		urlStr += "&ct=26";
		XLLog.d(TAG, "getUrl = " + urlStr);
		return urlStr;
	}

	public void setListener(Response.Listener listener) {
		this.listener = listener;
	}

	public void setErrorListener(Response.ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	protected void deliverResponse(String response) {
		// With no listener set, a successful body is dropped silently.
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		// Unlike the device-manager base request, no Volley fallback runs when no error listener
		// is set, so the error is dropped.
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A fresh map is built on every call, so the cookie reflects the current login state each
		// time headers are read.
		Map<String, String> httpHead = new HashMap<String, String>();
		httpHead.put("Cookie", buildCookie());
		return httpHead;
	}

	private String buildCookie() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("userid=").append(LoginHelper.getInstance().getUserInfo().getUserId()).append(";");
		buffer.append(" sessionid=").append(LoginHelper.getInstance().getUserInfo().getSessionId()).append(";");
		buffer.append(" bindtype=").append(LoginHelper.getInstance().getUserInfo().isLoggedIn()?"0":"1").append(";");
		buffer.append(" mbid=").append(XZBDeviceManager.getInstance().getAnonymousId()).append(";");
		buffer.append(" v=").append(TimeAlbumApplication.getInstance().appVersion).append(";");
		buffer.append(" from=1;");
		buffer.append(" clientoperationid=").append(LoginHelper.getInstance().getUserInfo().getClientOperationId()).append(";");
		return buffer.toString();
	}


	private Observable<String> observable;

	private void initObservable() {
		if (this.observable != null)
			return;
		observable = Observable.create(new BoxStatusOnSubscribe(this));
	}

	public Observable<String> getObservable() {
		return observable;
	}
}
