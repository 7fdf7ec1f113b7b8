/*
 * Builds the GET request that sends an ssdp switch value to a device and wraps the reply in a
 * reusable Observable. buildUrlBase picks the first-try or retry prefix for the dlna kind, then
 * adds opt=ssdp and the switch value. getResultObservable binds SsdpSettingOnSubscribe to this
 * request.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import rx.Observable;

public class DevSsdpSettingRequest extends DevGetRequest{

    static final String TAG = DevSsdpSettingRequest.class.getSimpleName();
    private int switchValue;
    private Observable<SsdpSettingResult> resultObservable;

    /**
     * No listeners are set, so the Observable is the only way this class hands back a result.
     */
    public DevSsdpSettingRequest(XLDevice dev, int switchValue) {
        super(dev, null, null, null);

        this.switchValue = switchValue;
    }

    @Override
    protected String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
        // This is the first parameter after the prefix, so it carries no '&'. Later parameters
        // must keep their leading '&'.
        url.append("opt=ssdp");
        // The int is appended unchecked; for example, 0 gives "&switch=0".
        url.append("&switch="+switchValue);
        return url.toString();
    }

    /**
     * The stream is created lazily and cached. Every later call returns that same cold Observable,
     * and each new subscriber triggers the OnSubscribe again.
     */
    public Observable<SsdpSettingResult> getResultObservable() {
        if(resultObservable != null){
            return resultObservable;
        }else{
            resultObservable = Observable.create(new SsdpSettingOnSubscribe(this));
            return resultObservable;
        }
    }

    /**
     * Both fields default to -1, and the constructor always sets them.
     */
    public class SsdpSettingResult{
        public int code = -1;
        public int value = -1;

        public SsdpSettingResult(int code, int value){
            this.code = code;
            this.value = value;
        }
    }

}
