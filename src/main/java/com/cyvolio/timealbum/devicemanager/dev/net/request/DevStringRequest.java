/*
 * Thin subclass of Volley's StringRequest that uses its GET constructor and delivers the body as a
 * String.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class DevStringRequest extends StringRequest{

	public DevStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}
	
}
