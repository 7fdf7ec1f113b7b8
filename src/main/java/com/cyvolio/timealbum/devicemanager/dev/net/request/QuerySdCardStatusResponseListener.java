/*
 * Parses the SD-card status JSON reply and reports its rtn and the parsed object to the callback.
 * When the reply cannot be read, it reports -1 with json error and null.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLSdCardResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class QuerySdCardStatusResponseListener implements Response.Listener {
	private final DeviceCallback callback;
	private final QuerySdCardStatus request;
	private final int requestId;

	QuerySdCardStatusResponseListener(QuerySdCardStatus request, DeviceCallback callback, int requestId) {
		this.request = request;
		this.callback = callback;
		this.requestId = requestId;
	}

	@Override
	public void onResponse(Object response) {
		String content = (String) response;
		XLLog.d(QuerySdCardStatus.TAG, "content=" + content);
		try {
			XLSdCardResponse sdCard = JsonManager.getInstance().getGson().fromJson(content,
					XLSdCardResponse.class);
			// An empty body parses to null; throwing turns it into the same json error report as
			// malformed input.
			if (sdCard == null) {
				throw new JsonSyntaxException("empty content");
			}
			this.callback.onQuerySdCardStatus(sdCard.rtn, "ok", this.requestId, sdCard);
		} catch (JsonSyntaxException e) {
			// Only JsonSyntaxException reaches this report; other exception types are not caught
			// here.
			this.callback.onQuerySdCardStatus(-1, "json error", this.requestId, null);
		}
	}
}
