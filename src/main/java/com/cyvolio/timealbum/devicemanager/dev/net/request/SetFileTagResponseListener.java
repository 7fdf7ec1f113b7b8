/*
 * Parses the JSON body of a tag request and reports its rtn, the per-file codes from
 * getIntRtnArray and the request's tag id to the DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetFileTagResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class SetFileTagResponseListener implements Response.Listener<String> {

	final DevSetFileTagRequest request;
	final DeviceCallback callback;
	final int id;

	SetFileTagResponseListener(DevSetFileTagRequest request,
			DeviceCallback callback, int id) {
		this.request = request;
		this.callback = callback;
		this.id = id;
	}

	@Override
	public void onResponse(String response) {

		handleResponse(response);
	}
	
	
	/**
	 * 解析Dev返回的json内容.
	 * 
	 * @param response
	 */
	public void handleResponse(String response) {

		DevSetFileTagResponse jsonBeanObj;
		int[] rtns;
		try {
			jsonBeanObj = JsonManager.getInstance().getParser()
					.fromJson(response, DevSetFileTagResponse.class);
			rtns = jsonBeanObj.getIntRtnArray();
		} catch (Exception e) {
			// Any exception while parsing or building the code array reports -1 with "json error"
			// and null codes, and the return keeps the success call from running.
			callback.onSetFileTag(-1,
					"json error", id, null, request.tagId);
			return;
		}
		callback.onSetFileTag(jsonBeanObj.rtn, "ok", 
				id, rtns, request.tagId);
	}
	
}
