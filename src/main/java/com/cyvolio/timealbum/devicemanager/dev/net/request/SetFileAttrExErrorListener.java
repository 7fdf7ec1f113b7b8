/*
 * Logs a failed extended set-file-attribute request and reports it to the DeviceCallback with code
 * -2, the error message and no results, under the task id given at construction.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class SetFileAttrExErrorListener implements Response.ErrorListener {

	final DevSetFileAttrExRequest request;
	final DeviceCallback callback;
	final int id;
	
	SetFileAttrExErrorListener(DevSetFileAttrExRequest request,
			DeviceCallback callback, int id) {
		this.request = request;
		this.callback = callback;
		this.id = id;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		XLLog.d(DevSetFileAttrExRequest.TAG,
				"onResponse " + error.toString());
		
		// -2 here differs from the -1 that the response listener reports for a body it cannot
		// parse.
		callback.onSetFileAttrEx(-2,
				error.getMessage(), id, null);
	}
	
}
