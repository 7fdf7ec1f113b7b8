/*
 * Builds a GET asking a device to list one directory. The URL is the DLNA prefix for the first try
 * or a retry, then opt=querydir with the URI-encoded path and the type. Replies and failures go to
 * DirQueryResponseListener and DirQueryErrorListener, which carry the caller's callback and
 * request id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

public class DirQueryRequest extends DevGetRequest {
    private String path;
    private long time;
    private int type;

    public DirQueryRequest(XLDevice dev, String path, long time, int type, DeviceCallback callback, int requestId) {
        super(dev, null, null, null);
        this.path = path;
        this.time = time;
        this.type = type;

        setListener(new DirQueryResponseListener(this, callback, requestId));
        setErrorListener(new DirQueryErrorListener(this, callback, requestId));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder builder = new StringBuilder();
        builder.append(isFirstTry() ? DevUrlBuilder.getFirstTryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.getRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
        builder.append("fname=dlna&opt=querydir");

        // A null path sends an empty value, so the query reads ...&path=&type=N.
        if (path == null)
            builder.append("&path=").append("");
        else {
            // Uri.encode also escapes slashes and spaces, so /DCIM/My Photos becomes
            // %2FDCIM%2FMy%20Photos and cannot break the query string.
            String pathEncode = Uri.encode(path);
            builder.append("&path=").append(pathEncode);
        }

        // type is appended as given, with no check or default.
        builder.append("&type=").append(type);
        return  builder.toString();
    }
}
