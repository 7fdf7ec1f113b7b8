/*
 * Logs a failed system-info request and reports it with code -2, distinct from the -1
 * GetSysInfoResponseListener uses for bad JSON, along with the error message, the request id and a
 * null result.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class GetSysInfoErrorListener implements Response.ErrorListener
{
  private final DeviceCallback callback;
  private final int requestId;
  private final GetSysInfoRequest request;

  GetSysInfoErrorListener(GetSysInfoRequest request, DeviceCallback callback, int requestId)
  {
    this.request = request;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    XLLog.d("GetSysInfoRequest", "onErrorResponse = " + error.getMessage());
    this.callback.onGetSysInfo(-2, error.getMessage(), this.requestId, null);
  }
}
