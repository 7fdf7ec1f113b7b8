/*
 * Turns a Volley error on the Samba password request into a number code for the DeviceCallback,
 * and logs the details.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class SetSambaPasswordErrorListener implements Response.ErrorListener {
	
	final DevSetSambaPasswordRequest request;
	final DeviceCallback callback;
	final int id;

	SetSambaPasswordErrorListener(DevSetSambaPasswordRequest request,
			DeviceCallback callback, int id) {
		this.request = request;
		this.callback = callback;
		this.id = id;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		StringBuilder errorMessage = new StringBuilder();
		// -11 stays when Volley received no HTTP response at all, as with a timeout or no
		// connection.
		int errorCode = -11;
		
		errorMessage.append("volleyError = ").append(error.toString()).append("; ");
		
		if (error.networkResponse != null) {
			// Otherwise the HTTP status becomes the code; for example, a 500 reply reaches the
			// callback as 500.
			errorCode = error.networkResponse.statusCode;
			errorMessage.append("errorCode = ").append(errorCode).append("; ");
		}
		
		XLLog.d(DevSetSambaPasswordRequest.TAG,
				"onErrorResponse errorMessage = " + errorMessage.toString());
		
		// The message is always "volley error"; the details go only to the log above.
		callback.onSetSambaPassword(errorCode,
				"volley error", id);
	}

}
