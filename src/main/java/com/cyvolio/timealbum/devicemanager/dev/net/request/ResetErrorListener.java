/*
 * Converts a failed device reset into DeviceCallback.onDevReset with the HTTP status when there is
 * one, otherwise -2, and the fixed message "error"; the assembled details only go to the log.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class ResetErrorListener implements Response.ErrorListener {

	final DevResetRequest request;
	final DeviceCallback listener;
	final int requestId;

	ResetErrorListener(DevResetRequest devResetRequest, DeviceCallback call,
			int reqId) {
		request = devResetRequest;
		listener = call;
		requestId = reqId;

	}
	@Override
	public void onErrorResponse(VolleyError error) {
		int code = -2;
		String msg = "";
		msg = "onErrorResponse " + error.toString();
		if (null != error) {
			// When a server reply exists, its HTTP status becomes the code: a 500 reply gives
			// onDevReset(500, "error", requestId). Errors without a networkResponse keep -2.
			if (null != error.networkResponse) {
				code = error.networkResponse.statusCode;
				msg += ", errorcode = " + code;
			}
			if (null != error.getMessage()) {
				msg += ", errormessage = " + error.getMessage();
			}
			if (null != error.getCause()) {
				msg += ", errorcause = " + error.getCause();
			}
		}
		XLLog.d(DevResetRequest.TAG, msg);
		listener.onDevReset(code, "error", requestId);
	}

}
