/*
 * Decodes a file-id lookup body with the shared Gson from JsonManager and passes its rtn and id,
 * together with the request id and the request's path, to DeviceCallback.onQueryFileIdByPath.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevQueryFileIdResopnse;
import com.cyvolio.timealbum.tools.JsonManager;

class FileIdQueryResponseListener implements Response.Listener<String> {
	final DevQueryFileIdByPathRequest request;
	final DeviceCallback listener;
	final int requestId;

	FileIdQueryResponseListener(DevQueryFileIdByPathRequest req,
			DeviceCallback call, int reqId) {
		request = req;
		listener = call;
		requestId = reqId;
	}

	@Override
	public void onResponse(String result) {
		parseFileIdResponse(result);
	}

	public void parseFileIdResponse(String result) {
		XLLog.d(DevQueryFileIdByPathRequest.TAG, "onResponse = " + result);
		try {
			JsonManager jsonManger = JsonManager.getInstance();
			DevQueryFileIdResopnse response = jsonManger.getGson().fromJson(result,
					DevQueryFileIdResopnse.class);
			listener.onQueryFileIdByPath(
					response.getRtn(), "ok", requestId, response.getId(), request.path);
		} catch (com.google.gson.JsonSyntaxException e) {
			// Only malformed JSON is mapped here, to code -1, id -1L and "json error"; the path is
			// still echoed back.
			listener.onQueryFileIdByPath(-1, "json error",
					requestId, -1L, request.path);
		}
	}
}
