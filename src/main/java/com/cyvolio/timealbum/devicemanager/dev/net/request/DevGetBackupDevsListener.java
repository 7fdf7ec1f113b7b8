/*
 * Turns the backup-device reply into a DeviceCallback call. It parses the JSON body into
 * DevGetBackupDevsResponse and forwards the device's return code and device list under the
 * request's tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevGetBackupDevsListener implements Response.Listener<String> {
	
	final DevGetBackupDevsRequest request;
	final DeviceCallback listener; 
	final int requestTag; 
	
	DevGetBackupDevsListener(DevGetBackupDevsRequest parent, DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener; 
		this.requestTag = requestTag; 
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response); 
	}

	public void handleResponse(final String response) {
		DevGetBackupDevsResponse devsResponse = null;
		// Any parse exception leaves the result null, so it shares one report path with a body
		// that parses to null.
		try {
			devsResponse = JsonManager.getInstance().getJsonParser().fromJson(response, DevGetBackupDevsResponse.class);
		} catch (Exception e) {
			// reported below, as a reply that parses to null
		}
		if (devsResponse == null) {
			// The -1 code with "json error" marks a reply that arrived but could not be read.
			listener.onGetBackupDevs(-1, "json error", requestTag, null);
			return; 
		}
		// The device's rtn is passed through unchanged, so a nonzero rtn still arrives with the
		// message "ok".
		listener.onGetBackupDevs(devsResponse.rtn, "ok", requestTag, devsResponse.backupDevices);
	}
}
