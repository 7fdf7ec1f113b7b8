/*
 * Decodes a tag-list body with the shared Gson into DevQueryTagListResponse, copies its taglist
 * into an XLTag array, and passes the rtn, the tags and the request's start offset to
 * DeviceCallback.onQueryTagList.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTag;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevQueryTagListResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class TagListResponseListener implements Response.Listener<String> {
	final TagListRequest request;
	final DeviceCallback listener;
	final int requestId;


	TagListResponseListener(TagListRequest req, DeviceCallback call,
			int reqId) {
		request = req;
		listener = call;
		requestId = reqId;
	}


	@Override
	public void onResponse(String t) {
		parseTagList(t);
	}

	public void parseTagList(String response) {
		DevQueryTagListResponse r;
		XLTag[] tags;
		try {
			JsonManager jsonManger = JsonManager.getInstance();
			r = jsonManger.getGson().fromJson(response,
					DevQueryTagListResponse.class);
			tags = r.taglist.toArray(new XLTag[r.taglist.size()]);
		} catch (Exception e) {
			// A missing taglist also ends up here and is reported as -1 with "json error".
			listener.onQueryTagList(-1, "json error", requestId, null, request.start);
			return;
		}
		// The success callback sits outside the try, so an exception thrown by the listener itself
		// is not caught and reported a second time as a json error.
		listener.onQueryTagList(r.rtn, "ok",
				requestId, tags, request.start);
	}

}
