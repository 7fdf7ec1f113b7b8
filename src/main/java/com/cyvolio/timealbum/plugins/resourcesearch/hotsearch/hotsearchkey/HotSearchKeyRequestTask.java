/*
 * Fetches the hot search keywords and reports each outcome as a HotSearchKeyEvent on the default
 * EventBus. Status 0 carries the parsed reply, 1 means the request failed, and 2 means the reply
 * could not be parsed.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import com.cyvolio.timealbum.net.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Loads the hot search words and posts them as a HotSearchKeyEvent.
 */
public class HotSearchKeyRequestTask extends BaseRequest {
	@Override
	public String getUrl() {
		return "http://search.helper.example/cgi-bin/baidureci?tab=searchrandom";
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public void handleResponse(String response) {
		try {
			// Gson returns null for an empty reply, so subscribers can get status 0 with null
			// keys.
			GetHotSearchKeyWordResponse keys = new Gson().fromJson(response, GetHotSearchKeyWordResponse.class);
			EventBus.getDefault().post(new HotSearchKeyEvent(0, keys));
		} catch (Exception e) {
			// Malformed JSON is reported as status 2 with no data, which keeps it apart from
			// network failures (status 1).
			EventBus.getDefault().post(new HotSearchKeyEvent(2, null));
		}
	}

	@Override
	public void handleError(int statusCode, VolleyError error) {
		EventBus.getDefault().post(new HotSearchKeyEvent(1, null));
	}

	@Override
	public int getMethod() {
		// 0 is Volley's GET, which is why getBody returns null.
		return 0;
	}
}
