/*
 * Reports a failed file-id lookup to DeviceCallback.onQueryFileIdByPath with code -1, id -1L and
 * the request's path, so the caller can tie the failure back to the path it asked about.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class FileIdQueryErrorListener implements Response.ErrorListener {

	final DevQueryFileIdByPathRequest request;
	final DeviceCallback listener;
	final int requestId;

	FileIdQueryErrorListener(DevQueryFileIdByPathRequest req, DeviceCallback call,
			int reqId) {
		request = req;
		listener = call;
		requestId = reqId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		XLLog.d(DevQueryFileIdByPathRequest.TAG, "onErrorResponse = "
				+ error.getMessage());
		listener.onQueryFileIdByPath(-1,
				"ok", requestId, -1L, request.path);
	}

}
