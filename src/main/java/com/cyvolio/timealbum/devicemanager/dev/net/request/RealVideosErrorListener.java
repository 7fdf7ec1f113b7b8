/*
 * Reports a failed real-video listing to the callback with code -1, the error message, the request
 * id, zero video and series totals and a null list.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class RealVideosErrorListener implements Response.ErrorListener
{
  private final DeviceCallback callback;
  private final int requestId;
  private final RealVideosRequest request;

  RealVideosErrorListener(RealVideosRequest request, DeviceCallback callback, int requestId)
  {
    this.request = request;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.callback.onObtainRealVideos(-1, error.getMessage(), this.requestId, 0, 0, null);
  }
}
