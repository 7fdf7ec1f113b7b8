/*
 * Builds the device query that registers a phone, carrying its mac, name, brand, model, type and
 * time. The constructor replaces null strings and attaches success and error listeners that report
 * to a DeviceCallback under the request id. buildUrlBase then assembles the query on the primary
 * or the retry address.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

public class RegisterDeviceRequest extends DevGetRequest
{
  private String brand;
  private String deviceName;
  private String mac;
  private String model;
  private long time;
  private int type;

  public RegisterDeviceRequest(XLDevice reqDev, String mac, String deviceName, String brand, String model, int type, long time, DeviceCallback callback, int requestId)
  {
    super(reqDev, null, null, null);
    // Null strings become "" so the URL never carries the text "null". Values are URL-encoded
    // when appended.
    this.mac = (mac == null ? "" : mac);
    this.deviceName = (deviceName == null ? "" : deviceName);
    this.brand = (brand == null ? "" : brand);
    this.model = (model == null ? "" : model);
    this.type = type;
    this.time = time;
    setListener(new RegisterMobileDevSuccessListener(this, callback, requestId));
    setErrorListener(new RegisterMobileDevErrorListener(this, callback, requestId));
  }

  @Override
  public String buildUrlBase()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(isFirstTry() ? DevUrlBuilder.getPrimaryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.getRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
    builder.append("fname=dlna&opt=registerdevice");
    // Uri.encode escapes reserved characters, so a name such as My Phone&1 becomes My%20Phone%261
    // and cannot split the query.
    builder.append("&mac=").append(Uri.encode(this.mac));
    builder.append("&name=").append(Uri.encode(this.deviceName));
    builder.append("&brand=").append(Uri.encode(this.brand));
    builder.append("&model=").append(Uri.encode(this.model));
    builder.append("&type=");
    // only types 1 to 4 are sent, any other value leaves the parameter empty
    if (this.type > 0 && this.type < 5)
    {
      // Example: type 3 gives &type=3, while type 0 or 7 leaves &type= followed directly by
      // &time=.
      builder.append(this.type);
    }
    builder.append("&time=").append(this.time);
    // lastsynctime is always sent as 0.
    return builder.append("&lastsynctime=0").toString();
  }
}
