/*
 * Error listener with an empty body; TurnonKuainiaoMapper installs a RequestFuture in its place,
 * so errors come back through that future.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 此Request不走Listener.
 * 
 */
class TurnonKuainiaoErrorListener implements Response.ErrorListener {

	final DevTurnonKuainiaoRequest request;

	TurnonKuainiaoErrorListener(DevTurnonKuainiaoRequest request) {
		this.request = request;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
