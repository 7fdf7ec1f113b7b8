/*
 * Decodes a tag-with-thumbnail body with the shared Gson and has the request convert it into
 * XLTagWithThumb entries. It then passes the rtn, the entries as an array and the request's start
 * offset to DeviceCallback.onQueryTagListWithFile.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLTagWithThumb;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevQueryTagListWithThumbResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import java.util.ArrayList;

class TagListWithThumbResponseListener implements Response.Listener<String> {
	final TagListWithThumbRequest request;
	final DeviceCallback listener;
	final int requestId;

	TagListWithThumbResponseListener(TagListWithThumbRequest req, DeviceCallback call,
			int reqId) {
		request = req;
		listener = call;
		requestId = reqId;
	}


	@Override
	public void onResponse(String t) {
		parseTagListWithThumb(t);
	}

	public void parseTagListWithThumb(String response) {
		int rtn;
		ArrayList<XLTagWithThumb> tagWithThumbList;
		try {
			XLLog.d(request.TAG, "onResponse = " + response);
			JsonManager jsonManger = JsonManager.getInstance();
			DevQueryTagListWithThumbResponse r = jsonManger.getGson().fromJson(response,
					DevQueryTagListWithThumbResponse.class);
			tagWithThumbList = request.convertThumbList(r);
			// A null decoded response makes r.rtn throw, which the catch reports as -1 with "json
			// error"; convertThumbList itself tolerates null.
			rtn = r.rtn;
		} catch (Exception e) {
			listener.onQueryTagListWithFile(-1, "json error", requestId, null, request.start);
			return;
		}
		// The callback runs outside the try, so a listener exception is not turned into a second
		// json-error report. A null list, produced from a null taglist, is passed on as a null
		// array.
		listener.onQueryTagListWithFile(rtn, "ok",
				requestId, tagWithThumbList == null ? null : tagWithThumbList.toArray(new XLTagWithThumb[tagWithThumbList.size()]), request.start);
	}

}
