/*
 * Turns a Volley failure of a directory listing into a DeviceCallback.onQueryDir call with code
 * -1, the error's message, the stored request id and no directory children.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DirQueryErrorListener implements Response.ErrorListener {

	final DirQueryRequest request;
	final DeviceCallback listener;
	final int requestId;

	DirQueryErrorListener(DirQueryRequest req, DeviceCallback call, int reqId) {
		request = req;
		listener = call;
		requestId = reqId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		XLLog.d(DirQueryRequest.class.getSimpleName(), error.getMessage());
		// A null children argument marks failure; the response listener also passes null, but only
		// when the body cannot be parsed.
		listener.onQueryDir(-1, error.getMessage(), requestId, null);
	}

}
