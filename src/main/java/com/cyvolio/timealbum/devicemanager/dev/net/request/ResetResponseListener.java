/*
 * Delivers a device reset reply to DeviceCallback.onDevReset with the stored request id, using the
 * code that DevResetRequest.parseErrorCode extracts from the body and "ok" as the message.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class ResetResponseListener implements Response.Listener<String> {
	final DevResetRequest request;
	final DeviceCallback listener;
	final int requestId;

	ResetResponseListener(DevResetRequest devResetRequest,
			DeviceCallback call, int reqId) {
		request = devResetRequest;
		listener = call;
		requestId = reqId;
	}

	@Override
	public void onResponse(String t) {
		handleResponse(t);

	}

	public void handleResponse(String json) {
		XLLog.d(DevResetRequest.TAG, "onResponse " + json);
		int rtn = request.parseErrorCode(json);
		listener.onDevReset(rtn, "ok", requestId);
	}

}
