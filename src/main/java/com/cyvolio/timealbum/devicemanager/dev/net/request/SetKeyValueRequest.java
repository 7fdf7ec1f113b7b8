/*
 * GET request that sets one key to a value on the device's dlna service, and it can be used in two
 * ways. The callback constructor wires success and error listeners that report through
 * DeviceCallback. getSetKeyValueObservable uses the plain constructor and returns the typed JSON
 * reply as an Observable.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetKeyValueResponse;

import rx.Observable;

public class SetKeyValueRequest extends DevGetRequest {

    private String key;
    private String value;

    public SetKeyValueRequest(XLDevice device, String key, String value, DeviceCallback listener,
            int reqId) {
        // The url is null here. DevGetRequest.getUrl builds it from buildUrlBase.
        super(device, null, null, null);
        this.key = key;
        this.value = value;

        setListener(new SetKeyValueSuccessListener(this, listener, reqId));
        setErrorListener(new SetKeyValueErrorListener(this, listener, reqId));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(
                isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                        : DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2))
                .append("fname=dlna&opt=setvalue&key=").append(Uri.encode(String.valueOf(key))).append("&value=")
                .append(Uri.encode(String.valueOf(value)));
        return urlBuilder.toString();
    }

    public SetKeyValueRequest(XLDevice device, String key, String value) {
        super(device, null, null, null);
        this.key = key;
        this.value = value;
    }

    public static Observable<DevSetKeyValueResponse> getSetKeyValueObservable(XLDevice device, String key, String value){
        SetKeyValueRequest request = new SetKeyValueRequest(device, key, value);
        return request.getJsonResponseObservable(DevSetKeyValueResponse.class);
    }

}
