/*
 * Asks the device's dlna endpoint, with opt=queryfileid, for the id of the file at a path, and
 * reports through listeners tied to the caller's callback and tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

public class DevQueryFileIdByPathRequest extends DevGetRequest {
    static final String TAG = DevQueryFileIdByPathRequest.class.getSimpleName();
    
    String path;

    public DevQueryFileIdByPathRequest(XLDevice reqDev, String path, DeviceCallback cb, final int tag) {
        super(reqDev, null, null, null);

        this.path = path;
        setListener(new FileIdQueryResponseListener(this, cb, tag));
        setErrorListener(new FileIdQueryErrorListener(this, cb, tag));
    }
    
    @Override
    protected String buildUrlBase() {
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(
                isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA, 2) :
                    DevUrlBuilder.buildRetryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA, 2)
        );
        sbUrl.append("fname=dlna").append("&opt=queryfileid");
        // Uri.encode escapes slashes and spaces, so "/a b" is sent as path=%2Fa%20b.
        sbUrl.append("&path=").append(Uri.encode(path));
        return sbUrl.toString();
    }
}
