/*
 * Reports a failed tag request to the DeviceCallback with code -1, the error message, no per-file
 * codes and the request's tag id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class SetFileTagErrorListener implements Response.ErrorListener {

	final DevSetFileTagRequest request;
	final DeviceCallback callback;
	final int id;

	SetFileTagErrorListener(DevSetFileTagRequest request,
			DeviceCallback callback, int id) {
		this.request = request;
		this.callback = callback;
		this.id = id;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		// tagId is read when the failure arrives, so it holds the value from the last setTagParams
		// call.
		callback.onSetFileTag(-1,
				error.getMessage(), id, null, request.tagId);
	}
	
}
