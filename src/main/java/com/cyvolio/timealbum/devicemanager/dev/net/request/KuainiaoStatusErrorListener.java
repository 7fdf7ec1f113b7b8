/*
 * Keeps a reference to a Kuainiao status request for use as its Volley error listener; an error
 * delivered here triggers no callback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class KuainiaoStatusErrorListener implements Response.ErrorListener {
	final DevQueryKuainiaoStatusRequest request;

	KuainiaoStatusErrorListener(DevQueryKuainiaoStatusRequest req) {
		request = req;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
