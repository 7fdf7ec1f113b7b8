/*
 * Sends GET requests to a device and hands each reply body, decoded as a String, to listeners
 * installed with setListener and setErrorListener. Volley calls parseNetworkResponse first, then
 * deliverResponse or deliverError, and those pass the result to the stored listener. getUrl builds
 * the address from the subclass's getBasePath plus the current user. Both listeners must be set
 * before the request is queued, because the deliver methods call them directly.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.UserInfoCenter;

import java.io.UnsupportedEncodingException;

public abstract class BaseDevRequest extends Request<String> {

	Response.Listener<String> listener;
	Response.ErrorListener errorListener;

	XLDevice device;
	
	public BaseDevRequest(XLDevice device, String url,
			Response.ErrorListener errorListener) {
		
		// Always a GET. The url passed here is not the one sent, because getUrl builds it
		// from getBasePath().
		super(Method.GET, url, errorListener);

		this.device = device;
		
	}

	@Override
	protected void deliverResponse(String response) {
		notifyResponse(response);
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		return super.parseNetworkError(volleyError);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		
		String parsed;
		try {
			// Decodes using the charset named in the Content-Type header; when there is none,
			// Volley's parser uses ISO-8859-1.
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {

			// Reached only if that charset name is unknown to the platform; the platform's default
			// charset is used instead.
			parsed = new String(response.data);
		}

		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}
	
	protected void notifyResponse(String response) {
		XLLog.d("NewDevPingRequest", "deliverResponse s = " + response);
		listener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError volleyError) {
		XLLog.d("NewDevPingRequest", "deliverError ");
		errorListener.onErrorResponse(volleyError);
	}
	
	@Override
	public String getUrl() {
		
		StringBuilder param = new StringBuilder();
		String basePath = getBasePath();
		
		if(!TextUtils.isEmpty(getUserId())) {
			param.append((basePath.endsWith("?") || basePath.endsWith("/") ) ? "":"&")
				.append("userid=")
				.append(getUserId())
				.append("&username=")
				.append(getUsername());
		}
		
		return basePath + param.toString();
	}
	
	abstract public String getBasePath();
	
	@Override
	public RetryPolicy getRetryPolicy() {
		// The first timeout is 2500 ms with one retry; the 1.0 multiplier adds the timeout to
		// itself, so the retry waits 5000 ms.
		return new DefaultRetryPolicy(2500, 1,1.0f);
	}
	
	protected void setListener(Response.Listener<String> listener) {
		this.listener = listener;
	}
	
	protected void setErrorListener(Response.ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	protected XLDevice getDevice() {
		return this.device;
	}
	
	protected String getUserId() {
		return UserInfoCenter.getUserId();
	}
	
	protected String getUsername() {
		return UserInfoCenter.getUserName();
	}

}
