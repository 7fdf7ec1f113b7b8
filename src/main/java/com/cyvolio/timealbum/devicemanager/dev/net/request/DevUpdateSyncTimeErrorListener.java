/*
 * Reports a failed sync-time update to the caller's DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevUpdateSyncTimeErrorListener implements Response.ErrorListener {
	
	final DevUpdateSyncTimeRequest request;
	final DeviceCallback listener; 
	final int requestTag; 
	
	DevUpdateSyncTimeErrorListener(DevUpdateSyncTimeRequest parent, 
			DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener; 
		this.requestTag = requestTag; 
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Transport failure gives -1 and an id of -1. The same pair also results when the success
		// listener finds a JSON body without rtn or id.
		listener.onUpdateMobileDevSyncTime(-1, error.getMessage(), requestTag, -1);
	}
}
