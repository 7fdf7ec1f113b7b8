/*
 * Volley error listener tied to an AdjustImageOrderRequest; its onErrorResponse does nothing, so a
 * failure of that request reaches no callback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdjustImageOrderErrorListener implements Response.ErrorListener {
    final AdjustImageOrderRequest owner;

    AdjustImageOrderErrorListener(AdjustImageOrderRequest request) {
        owner = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 忽略错误
    }
}
