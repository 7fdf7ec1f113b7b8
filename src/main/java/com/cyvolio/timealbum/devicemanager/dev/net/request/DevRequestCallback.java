/*
 * Supplies a request URL and handles either the loaded body or a device error number with its
 * VolleyError, each handler returning a boolean.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;

public interface DevRequestCallback {
	boolean handleError(int device_errno, VolleyError volleyError);
	boolean handleResponse(String loadedBody);
	String getUrl();
}
