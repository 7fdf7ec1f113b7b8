/*
 * Error listener with an empty body; TurnoffKuainiaoMapper installs a RequestFuture in its place,
 * so errors reach the caller through that future.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 此Request不走Listener.
 * 
 */
class TurnoffKuainiaoErrorListener implements Response.ErrorListener {
	
	final DevTurnoffKuainiaoRequest request;

	TurnoffKuainiaoErrorListener(DevTurnoffKuainiaoRequest request) {
		this.request = request;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
}
