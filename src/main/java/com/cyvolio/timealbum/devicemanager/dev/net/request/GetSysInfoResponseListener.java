/*
 * Parses the device's system-info JSON and reports its rtn with the parsed object. When the reply
 * cannot be read, it reports -1 with json error and null.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.GetSysInfoResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class GetSysInfoResponseListener implements Response.Listener {
	private final DeviceCallback callback;
	private final GetSysInfoRequest request;
	private final int requestId;

	GetSysInfoResponseListener(GetSysInfoRequest request, DeviceCallback callback, int requestId) {
		this.request = request;
		this.callback = callback;
		this.requestId = requestId;
	}

	public void handleResponse(String response) {
		XLLog.d("GetSysInfoRequest", "onResponse = " + response);
		try {
			GetSysInfoResponse sysInfo = JsonManager.getInstance().getGson().fromJson(response,
					GetSysInfoResponse.class);
			// Gson returns null for an empty body; throwing here sends that case down the same
			// json error path as malformed JSON.
			if (sysInfo == null) throw new JsonSyntaxException("empty response");
			this.callback.onGetSysInfo(sysInfo.rtn, "ok", this.requestId, sysInfo);
		} catch (JsonSyntaxException e) {
			// Only JsonSyntaxException is caught, so other runtime failures from parsing propagate
			// out of the listener.
			this.callback.onGetSysInfo(-1, "json error", this.requestId, null);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
}
