/*
 * Response listener with an empty body; replies are read through the RequestFuture that
 * TurnoffKuainiaoMapper installs instead.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;

/**
 * 此Request不走Listener.
 *
 */
class TurnoffKuainiaoResponseListener implements Response.Listener<String> {

	final DevTurnoffKuainiaoRequest request;

	TurnoffKuainiaoResponseListener(DevTurnoffKuainiaoRequest request) {
		this.request = request;
	}
	
	@Override
	public void onResponse(String response) {
		
	}

}
