/*
 * Reads the device's JSON reply to a sync-time update and reports its rtn and id through
 * DeviceCallback.onUpdateMobileDevSyncTime.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DevUpdateSyncTimeListener implements Response.Listener<String> {
	
	final DevUpdateSyncTimeRequest request;
	final DeviceCallback listener; 
	final int requestTag; 
	
	DevUpdateSyncTimeListener(DevUpdateSyncTimeRequest parent, 
			DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener; 
		this.requestTag = requestTag; 
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jobj = new JSONObject(response);
			// optInt falls back to -1, so a missing "rtn" or "id" is reported as -1 rather than
			// thrown.
			int rtn = jobj.optInt("rtn", -1);
			int id = jobj.optInt("id", -1);
			listener.onUpdateMobileDevSyncTime(rtn, "ok", requestTag, id);
		} catch (JSONException e) {
			e.printStackTrace();
			// Only a body that is not valid JSON reaches this path; it gives -2 and an id of -1.
			listener.onUpdateMobileDevSyncTime(-2, e.getMessage(), requestTag, -1);
		}
	}
}
