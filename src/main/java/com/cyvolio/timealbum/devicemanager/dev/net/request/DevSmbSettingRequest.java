/*
 * Builds the GET request that sends an smb switch value to a device and exposes the outcome as an
 * Observable. The URL is the device prefix, which depends on whether this is the first attempt,
 * followed by opt=smb and the switch value. The result stream is created once around this request
 * and then reused.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import rx.Observable;

public class DevSmbSettingRequest extends DevGetRequest{

    static final String TAG = DevSmbSettingRequest.class.getSimpleName();
    private int switchValue;
    private Observable<SmbSettingResult> resultObservable;

    /**
     * The base request gets nulls for its other arguments, and no listeners are attached, so
     * callers read the outcome through getResultObservable.
     */
    public DevSmbSettingRequest(XLDevice dev, int switchValue) {
        super(dev, null, null, null);

        this.switchValue = switchValue;
    }

    @Override
    protected String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
        // opt has no leading '&', so it must stay the first parameter after the prefix.
        url.append("opt=smb");
        // switchValue is sent as a plain decimal without a range check; for example, 1 gives
        // "&switch=1".
        url.append("&switch="+switchValue);
        return url.toString();
    }

    /**
     * The stream is built on the first call and the same instance is returned afterwards. Because
     * Observable.create defers work, each subscription runs SmbSettingOnSubscribe again.
     */
    public Observable<SmbSettingResult> getResultObservable() {
        if(resultObservable != null){
            return resultObservable;
        }else{
            resultObservable = Observable.create(new SmbSettingOnSubscribe(this));
            return resultObservable;
        }
    }

    /**
     * code and value start at -1, but the only constructor overwrites both. As an inner class,
     * each instance keeps a reference to its request.
     */
    public class SmbSettingResult{
        public int code = -1;
        public int value = -1;

        public SmbSettingResult(int code, int value){
            this.code = code;
            this.value = value;
        }
    }


}
