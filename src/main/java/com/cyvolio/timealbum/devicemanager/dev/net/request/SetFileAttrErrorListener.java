/*
 * Reports a failed set-file-attribute request to the DeviceCallback with code -2, the Volley error
 * message and no per-file results.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

/**
 * 处理DevSetFileAttrRequest的返回异常.
 * 
 */
class SetFileAttrErrorListener implements Response.ErrorListener {

	final DevSetFileAttrRequest request;
	final DeviceCallback callback;
	final int id;

	SetFileAttrErrorListener(DevSetFileAttrRequest request,
			DeviceCallback callback, int id) {
		this.request = request;
		this.callback = callback;
		this.id = id;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		// The message can be null, because a VolleyError need not carry one.
		callback.onSetFileAttr(-2,
				error.getMessage(), id, null);
	}
}
