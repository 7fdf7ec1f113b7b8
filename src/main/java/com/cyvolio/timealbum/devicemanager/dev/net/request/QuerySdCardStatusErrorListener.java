/*
 * Reports a failed SD-card status query with code -1, the same code
 * QuerySdCardStatusResponseListener uses for unreadable JSON, along with the error message, the
 * request id and a null status.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class QuerySdCardStatusErrorListener implements Response.ErrorListener
{
  private final DeviceCallback callback;
  private final int requestId;
  private final QuerySdCardStatus request;

  QuerySdCardStatusErrorListener(QuerySdCardStatus request, DeviceCallback callback, int requestId)
  {
    this.request = request;
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.callback.onQuerySdCardStatus(-1, error.getMessage(), this.requestId, null);
  }
}
