/*
 * Builds the device query that lists downloaded files in a window given by start, count and file
 * type. The callback constructor wires listeners that report to a DeviceCallback under a request
 * id. The plain constructor wires none; getDownloadFiles uses it and returns the reply parsed from
 * JSON as an Observable. buildUrlBase picks the primary or the retry address depending on whether
 * this is the first try.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetDownloadFilesResponse;

import rx.Observable;

public class GetDownloadFilesRequest extends DevGetRequest
{
  private int count;
  private int fileType;
  private int start;

  public GetDownloadFilesRequest(XLDevice device, int start, int count, int fileType, DeviceCallback callback, int requestId)
  {
    super(device, null, null, null);
    this.start = start;
    this.count = count;
    this.fileType = fileType;
    // Waits up to 30 seconds with zero transport retries, so a timeout goes straight to the error
    // listener.
    setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
    setListener(new GetDownloadFilesResponseListener(this, callback, requestId));
    setErrorListener(new GetDownloadFilesErrorListener(this, callback, requestId));
  }

  public GetDownloadFilesRequest(XLDevice device, int start, int count, int fileType)
  {
    super(device, null, null, null);
    this.start = start;
    this.count = count;
    this.fileType = fileType;
  }

  @Override
  protected String buildUrlBase()
  {
    StringBuilder builder = new StringBuilder();
    String url = isFirstTry() ? DevUrlBuilder.getPrimaryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 3) : DevUrlBuilder.getRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 3);
    builder.append(url);
    // Example: start 0, count 20, filetype 1 append
    // fname=dlna&opt=getdownloadfiles&start=0&count=20&filetype=1. Nothing is inserted between the
    // base and these parameters, so the base must already end where a parameter can follow.
    builder.append("fname=dlna&opt=getdownloadfiles&");
    builder.append("start=").append(this.start);
    builder.append("&");
    builder.append("count=").append(this.count);
    builder.append("&");
    builder.append("filetype=").append(this.fileType);
    return builder.toString();
  }

  public static Observable<DevGetDownloadFilesResponse> getDownloadFiles(XLDevice device, int start, int count, int filetype)
  {
    return new GetDownloadFilesRequest(device, start, count, filetype).getJsonResponseObservable(DevGetDownloadFilesResponse.class);
  }
}
