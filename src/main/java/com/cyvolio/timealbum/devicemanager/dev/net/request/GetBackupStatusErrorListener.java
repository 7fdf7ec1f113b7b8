/*
 * Reports a failed backup-status request to the device callback with code -2, the Volley error's
 * message, the stored request id, a null result and 0.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class GetBackupStatusErrorListener implements Response.ErrorListener
{
  private final DeviceCallback callback;
  private final int requestId;
  private final DevGetBackupStatusRequest request;

  GetBackupStatusErrorListener(DevGetBackupStatusRequest request, DeviceCallback callback, int requestId)
  {
    this.request = request;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    // The message is passed on as is and can be null when the error carries none.
    this.callback.onGetBackupStatus(-2, error.getMessage(), this.requestId, null, 0L);
  }
}
