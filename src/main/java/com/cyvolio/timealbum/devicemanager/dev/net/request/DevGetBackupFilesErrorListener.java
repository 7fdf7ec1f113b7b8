/*
 * Reports a failed backup-file query to the caller's DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevGetBackupFilesErrorListener implements Response.ErrorListener {

	final DevGetBackupFilesRequest request;
	final DeviceCallback listener;
	final int requestTag;

	DevGetBackupFilesErrorListener(DevGetBackupFilesRequest parent, DeviceCallback listener,
			int requestTag) {
		this.request = parent;
		this.listener = listener;
		this.requestTag = requestTag;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Transport failure gives -2, a total of 0 and a null album list.
		// DevGetBackupFilesListener uses -1 when the reply cannot be parsed.
		listener.onGetBackupFiles(-2, error.getMessage(), requestTag, 0, null);
	}

}
