/*
 * Volley success listener bound to a Kuainiao status request; a body delivered here is neither
 * parsed nor forwarded.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;

class KuainiaoStatusResponseListener implements Response.Listener<String> {
	final DevQueryKuainiaoStatusRequest request;

	KuainiaoStatusResponseListener(DevQueryKuainiaoStatusRequest req) {
		request = req;
	}

	@Override
	public void onResponse(String result) {
	}
}
