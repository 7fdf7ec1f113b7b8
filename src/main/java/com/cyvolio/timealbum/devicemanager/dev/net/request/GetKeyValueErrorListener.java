/*
 * Reports a failed key lookup with code -2, separate from the -1 GetKeyValueResponseListener uses
 * for unreadable JSON, together with the error message, the request id and a null key and value.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class GetKeyValueErrorListener implements Response.ErrorListener
{
  private final DeviceCallback callback;
  private final int requestId;
  private final GetKeyValueRequest request;

  GetKeyValueErrorListener(GetKeyValueRequest request, DeviceCallback callback, int requestId)
  {
    this.request = request;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.callback.onGetKeyValue(-2, error.getMessage(), this.requestId, null, null);
  }
}
