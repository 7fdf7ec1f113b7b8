/*
 * Builds the peer-listing request for a device and reports to the caller's callback and tag
 * through the listeners set in the constructor.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

public class DevListPeerRequest extends DevGetRequest
{

    private static final String TAG = "DevListPeerRequest";

    public DevListPeerRequest(XLDevice reqDev, DeviceCallback cb,final int tag) {
        super(reqDev, null, null, null);

        setListener(new DevListPeerSuccessListener(this,cb,tag));
        setErrorListener(new DevListPeerErrorListener(this,cb,tag));
    }

    @Override
    protected String buildUrlBase()
    {
        StringBuilder sbUrl = new StringBuilder();
        // Uses the KIND_LISTPEER base for the first try or a retry and adds only v=2, with no
        // fname or opt parameters, unlike the dlna requests.
        sbUrl.append(
                isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_LISTPEER, 2) :
                    DevUrlBuilder.buildRetryUrl(getReqDev(),DevUrlBuilder.KIND_LISTPEER, 2)
        );
        sbUrl.append("v=2");
        
        return sbUrl.toString();
    }

   
}
