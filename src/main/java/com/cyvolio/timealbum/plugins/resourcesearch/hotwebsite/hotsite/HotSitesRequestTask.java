/*
 * Fetches the hot-site list and turns every outcome into a HotSiteEvent on the default EventBus
 * instead of returning it. Code 0 carries the Gson-parsed response, 2 means parsing threw, and 1
 * means the request failed.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import com.cyvolio.timealbum.net.BaseRequest;

import de.greenrobot.event.EventBus;

public class HotSitesRequestTask extends BaseRequest {
	private static final String TAG = HotSitesRequestTask.class.getSimpleName();
	@Override
	public String getUrl() {
		return "http://m.hotsites.example/config/hotsites";
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public void handleResponse(String response) {
		try {
			Gson gson = new Gson();
			GetHotSitesListResponse hotsites = gson.fromJson(response,
					GetHotSitesListResponse.class);
			EventBus.getDefault().post(
					new HotSiteEvent(0, hotsites));
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new HotSiteEvent(2, null));
		}
	}

	@Override
	public void handleError(int statusCode, VolleyError error) {
		EventBus.getDefault().post(new HotSiteEvent(1, null));
	}

	@Override
	public int getMethod() {
		// 0 equals Volley's Request.Method.GET, and the null body means the request carries no
		// payload.
		return 0;
	}
}
