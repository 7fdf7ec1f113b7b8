/*
 * Logs a failed config request and reports it with code -1. ObtainConfigResponseListener uses the
 * same code for a reply that did not parse, so callers can tell the two apart only by the message.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class ObtainConfigErrorListener implements Response.ErrorListener
{
  private final DeviceCallback callback;
  private final int requestId;
  private final ObtainConfigRequest request;

  ObtainConfigErrorListener(ObtainConfigRequest request, DeviceCallback callback, int requestId)
  {
    this.request = request;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    XLLog.d("ObtainConfigRequest", "ObtainConfigRequest ,onErrorResponse error = " + error.getMessage());
    this.callback.onObtainConfig(-1, error.getMessage(), this.requestId, null);
  }
}
