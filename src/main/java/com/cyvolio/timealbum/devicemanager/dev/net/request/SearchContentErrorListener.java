/*
 * Relays a failed content search to onSearchDeviceContent as code -1, with the error message, the
 * request id and no categories. The success listener also leaves rtn at -1 when it cannot read it.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class SearchContentErrorListener implements com.android.volley.Response.ErrorListener {
    final SearchContentRequest owner;
    final DeviceCallback listener;
    final int requestId;
    SearchContentErrorListener(SearchContentRequest request, DeviceCallback callback, int requestId)
    {
        owner = request;
        listener = callback;
        this.requestId = requestId;
    }
    public void onErrorResponse(VolleyError error)
    {
        listener.onSearchDeviceContent(-1, error.getMessage(), requestId, null);
    }

}
