/*
 * Turns a device's XML reply to an update check into a call on the shared DeviceCallback, tagged
 * with the request id it was built with. Volley calls onResponse, which hands the body to
 * handleResponse. A parsed reply is reported with code 0 and message ok. Any XML parse or read
 * failure is reported with code -1, the exception message and a null result.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class CheckDevUpdateInfoResponseListener implements Response.Listener {
	private final DeviceCallback callback;
	private final CheckDevUpdateInfoRequest request;
	private final int requestId;

	CheckDevUpdateInfoResponseListener(CheckDevUpdateInfoRequest request, DeviceCallback callback, int requestId) {
		this.request = request;
		this.callback = callback;
		this.requestId = requestId;
	}

	public void handleResponse(String response) {
		try {
			XLLog.d("CheckDevUpdateInfoRequest", response);
			this.callback.onCheckDiskUpdate(0, "ok", this.requestId, DevUpdateInfoResponse.fromXmlString(response));
		} catch (XmlPullParserException e) {
			XLLog.d("CheckDevUpdateInfoRequest", "XmlPullParserException");
			this.callback.onCheckDiskUpdate(-1, e.getMessage(), this.requestId, null);
			e.printStackTrace();
		} catch (IOException e) {
			XLLog.d("CheckDevUpdateInfoRequest", "IOException");
			this.callback.onCheckDiskUpdate(-1, e.getMessage(), this.requestId, null);
		}
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers its body as a String; any other type throws
		// ClassCastException here.
		handleResponse((String) response);
	}
}
