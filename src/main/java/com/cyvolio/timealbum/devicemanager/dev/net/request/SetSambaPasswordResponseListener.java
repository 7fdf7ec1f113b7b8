package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

import org.json.JSONObject;

class SetSambaPasswordResponseListener implements Response.Listener<String> {

	final DevSetSambaPasswordRequest request;
	final DeviceCallback callback;
	final int id;

	SetSambaPasswordResponseListener(DevSetSambaPasswordRequest request,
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
		
		XLLog.d(DevSetSambaPasswordRequest.TAG, "onResponse = " + response);
		
		int rtn;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A body that is not JSON, or that lacks an integer "rtn", reports -10. The message is
			// "ok" in both branches.
			rtn = jsonObject.getInt("rtn");
		} catch (Exception e) {
			callback.onSetSambaPassword(-10, "ok", id);
			return;
		}
		callback.onSetSambaPassword(rtn, "ok", id);

	}

}
