/*
 * Parses the JSON body of a set-file-attribute request into per-file results and passes the
 * server's rtn unchanged to the DeviceCallback, with the message "ok".
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetFileAttrResponse;
import com.cyvolio.timealbum.tools.JsonManager;

/**
 * 处理DevSetFileAttrRequest的返回.
 * <p/>
 * 将解析工作也放在Listener中做.
 * 
 */
class SetFileAttrResponseListener implements Response.Listener<String> {

	final DevSetFileAttrRequest request;
	final DeviceCallback callback;
	final int id;

	SetFileAttrResponseListener(DevSetFileAttrRequest request,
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

		DevSetFileAttrResponse setFileAttrResultObj;
		XLRtnResult[] results;
		try {
			setFileAttrResultObj = JsonManager.getInstance().getParser()
					.fromJson(response, DevSetFileAttrResponse.class);

			// Copies the list into an array of the same size; a missing list throws and lands in
			// the catch below.
			results = setFileAttrResultObj.setFileAttrResultList.toArray(
					new XLRtnResult[setFileAttrResultObj.setFileAttrResultList.size()]);

		} catch (Exception e) {
			// A body that cannot be parsed, or has no list, is reported as -1 with "json error"
			// and null results, and the return keeps the success call from running.
			callback.onSetFileAttr(-1,
					"json error", id, null);
			return;
		}
		callback.onSetFileAttr(setFileAttrResultObj.rtn,
				"ok", id, results);
	}

}
