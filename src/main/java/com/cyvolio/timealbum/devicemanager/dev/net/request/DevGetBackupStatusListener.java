/*
 * Turns the device's backup-status reply into a DeviceCallback.onGetBackupStatus call. It parses
 * JSON into DevGetBackupStatusResponse and forwards the return code, path and size.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupStatusResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevGetBackupStatusListener implements Response.Listener<String> {

	final DevGetBackupStatusRequest request;
	final DeviceCallback listener;
	final int requestTag;

	DevGetBackupStatusListener(DevGetBackupStatusRequest parent, DeviceCallback listener,
			int requestTag) {
		this.request = parent;
		this.listener = listener;
		this.requestTag = requestTag;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(final String response) {
		DevGetBackupStatusResponse devsResponse = null;
		// A parse exception is swallowed and reported below, just like a body that parses to null.
		try {
			devsResponse = JsonManager.getInstance().getJsonParser()
					.fromJson(response, DevGetBackupStatusResponse.class);
		} catch (Exception e) {
			// reported below, as a reply that parses to null
		}
		if (devsResponse == null) {
			// A reply that cannot be read gives -1 with a null path and a size of 0L. The caller
			// cannot tell a real zero size from this case without checking the code.
			listener.onGetBackupStatus(-1, "json error", requestTag, null, 0L);
			return;
		}
		// On success path and size come straight from the reply, next to the device's rtn.
		listener.onGetBackupStatus(devsResponse.rtn, "ok", requestTag,
				devsResponse.path, devsResponse.size);
	}
}
