/*
 * Parses the JSON body of an extended set-file-attribute request and reports the overall code, the
 * server message and the per-file results to the DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetFileAttrExResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class SetFileAttrExResponseListener implements Response.Listener<String> {

	final DevSetFileAttrExRequest request;
	final DeviceCallback callback;
	final int id;

	SetFileAttrExResponseListener(DevSetFileAttrExRequest request,
			DeviceCallback callback, int id) {
		this.request = request;
		this.callback = callback;
		this.id = id;
	}

	@Override
	public void onResponse(String response) {
		
		handleResponse(response);
	}

	public void handleResponse(String response) {
		XLLog.d(DevSetFileAttrExRequest.TAG, "onResponse " + response);

		DevSetFileAttrExResponse jsonbean;
		// Only an rtn of 0 or 1001 is passed through; any other rtn is reported as -1. For
		// example, rtn 5 gives result -1 but still delivers msg and the result array.
		int result = -1;
		XLFileRtnResult[] results;
		try {
			jsonbean = JsonManager.getInstance().getParser()
					.fromJson(response, DevSetFileAttrExResponse.class);

			if (jsonbean.rtn == 1001) {
				result = 1001;
			} else if (jsonbean.rtn == 0) {
				result = 0;
			}
			
			results = jsonbean.setFileAttrExResultList.toArray(
					new XLFileRtnResult[jsonbean.setFileAttrExResultList.size()]);
		} catch (Exception e) {
			
			// Any exception, such as a missing result list or a null parsed object, reports -1
			// with "json error" and no results, and the return skips the success call.
			callback.onSetFileAttrEx(-1,
					"json error", id , null);
			return;
		}
		callback.onSetFileAttrEx(result, jsonbean.msg, id, results);
	}

}
