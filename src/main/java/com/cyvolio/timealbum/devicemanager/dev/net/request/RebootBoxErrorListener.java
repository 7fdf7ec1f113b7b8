/*
 * Logs a failed reboot request and reports it with code -1 and the error message, keeping it apart
 * from the -2 and -3 RebootBoxResponseListener uses for unreadable replies.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class RebootBoxErrorListener implements Response.ErrorListener
{
  private final DeviceCallback callback;
  private final int requestId;
  private final RebootBoxRequest request;

  RebootBoxErrorListener(RebootBoxRequest request, DeviceCallback callback, int requestId)
  {
    this.request = request;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    XLLog.d(RebootBoxRequest.TAG, error.getMessage());
    this.callback.onRebootBox(-1, error.getMessage(), this.requestId);
  }
}
