/*
 * Builds the GET request that asks a device to switch its Kuainiao feature on and exposes the
 * reply as a KuainiaoStatusResponse stream. Listeners bound to this request are set in the
 * constructor. The URL carries action=on with the current user's session id, user id and business
 * type from LoginHelper. The status stream is built on first request and reused, with
 * TurnonKuainiaoMapper turning a single trigger into the response.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.Observable;

public class DevTurnonKuainiaoRequest extends DevGetRequest {

    static final String TAG = DevTurnonKuainiaoRequest.class.getSimpleName();

    private Observable<KuainiaoStatusResponse> statusObservable;

    public DevTurnonKuainiaoRequest(XLDevice dev, DeviceCallback onResult, int deviceRequestTag) {
        super(dev, null, null, null);
        // Both listeners receive this request, so they can read its state when the reply or error
        // comes back.
        super.setListener(new TurnonKuainiaoResponseListener(this));
        super.setErrorListener(new TurnonKuainiaoErrorListener(this));
    }

    @Override
    protected String buildUrlBase() {
        StringBuilder url = new StringBuilder();

        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_KUAINIAO, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_KUAINIAO, 2));

        url.append("action=on");
        // LoginHelper is asked again for each field at build time, so the values reflect the user
        // logged in at that moment. A missing user info object throws NullPointerException here.
        url.append("&jsq_sessionid=").append(LoginHelper.getInstance().getUserInfo().getSessionId());
        url.append("&jsq_userid=").append(LoginHelper.getInstance().getUserInfo().getUserId());
        url.append("&management=1");
        url.append("&businesstype="+ LoginHelper.getInstance().getUserInfo().getBusinessType());
        return url.toString();
    }

    public Observable<KuainiaoStatusResponse> getStatusObservable() {
        if(statusObservable == null){
            // The flatMap defers the request work until subscription. Only one stream instance is
            // ever cached per request.
            statusObservable = Observable.just(Boolean.TRUE).flatMap(new TurnonKuainiaoMapper(this));
        }
        return statusObservable;
    }
}
