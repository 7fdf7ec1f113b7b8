/*
 * Converts the device's backup-file reply into one DeviceCallback call. It parses the JSON body
 * into DevGetBackupFilesResponse, then forwards the return code, the total and the album list
 * under the request's tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupFilesResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevGetBackupFilesListener implements Response.Listener<String> {

	final DevGetBackupFilesRequest request;
	final DeviceCallback listener;
	final int requestTag;

	DevGetBackupFilesListener(DevGetBackupFilesRequest parent, DeviceCallback listener,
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
		DevGetBackupFilesResponse devsResponse = null;
		// Any exception while parsing is swallowed here and then reported below, in the same way
		// as a body that parses to null.
		try {
			devsResponse = JsonManager.getInstance().getJsonParser()
					.fromJson(response, DevGetBackupFilesResponse.class);
		} catch (Exception e) {
			// reported below, as a reply that parses to null
		}
		if (devsResponse == null) {
			// On a parse failure the total is 0 and the album list is null, the same values the
			// error listener reports.
			listener.onGetBackupFiles(-1, "json error", requestTag, 0, null);
			return;
		}
		// The total is passed as the device reports it, apart from the page size that was asked
		// for.
		listener.onGetBackupFiles(devsResponse.getRtn(), "ok", requestTag,
				devsResponse.getTotal(), devsResponse.getAlbumlist());
	}
}
