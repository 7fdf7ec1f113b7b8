/*
 * Reports a failed download-file listing with code -2, which keeps it apart from the -1
 * GetDownloadFilesResponseListener uses for an unreadable reply, plus the error message, the
 * request id, a total of 0 and a null list.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class GetDownloadFilesErrorListener implements Response.ErrorListener
{
  private final DeviceCallback callback;
  private final int requestId;
  private final GetDownloadFilesRequest request;

  GetDownloadFilesErrorListener(GetDownloadFilesRequest request, DeviceCallback callback, int requestId)
  {
    this.request = request;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.callback.onGetDownloadFiles(-2, error.getMessage(), this.requestId, 0, null);
  }
}
