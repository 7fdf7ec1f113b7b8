/*
 * Reports a failed tag-list page to DeviceCallback.onQueryTagList with code -1, the Volley error
 * message and no tags, echoing request.start so the failure is matched to the page offset that was
 * requested.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class TagListErrorListener implements Response.ErrorListener {

	final TagListRequest request;
	final DeviceCallback listener;
	final int requestId;

	TagListErrorListener(TagListRequest req, DeviceCallback call, int reqId) {
		request = req;
		listener = call;
		requestId = reqId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		listener.onQueryTagList(-1, error.getMessage(), requestId, null, request.start);
	}

}
