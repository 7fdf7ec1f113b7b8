/*
 * Response listener with an empty body; replies come back through the RequestFuture that
 * TurnonKuainiaoMapper installs instead.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;

/**
 * 此Request不走Listener.
 * 
 */
class TurnonKuainiaoResponseListener implements Response.Listener<String> {

	final DevTurnonKuainiaoRequest request;

	TurnonKuainiaoResponseListener(DevTurnonKuainiaoRequest request) {
		this.request = request;
	}

	@Override
	public void onResponse(String response) {
	}

}
