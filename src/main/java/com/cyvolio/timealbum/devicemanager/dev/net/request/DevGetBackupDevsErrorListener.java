/*
 * Reports a failed backup-device query to the caller's DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevGetBackupDevsErrorListener implements Response.ErrorListener {
	
	final DevGetBackupDevsRequest request;
	final DeviceCallback listener; 
	final int requestTag; 
	
	DevGetBackupDevsErrorListener(DevGetBackupDevsRequest parent, DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener; 
		this.requestTag = requestTag; 
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A transport failure is reported as -2 with no device list. This keeps it apart from the
		// -1 that DevGetBackupDevsListener uses for a reply that cannot be parsed.
		listener.onGetBackupDevs(-2, error.getMessage(), requestTag, null);
	}

}
