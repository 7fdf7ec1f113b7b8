/*
 * Queries a status from the device's KIND_KUAINIAO endpoint with action=query. It sends the
 * logged-in user's session id, user id and business type from LoginHelper, plus the force value.
 * Results go either to KuainiaoStatusResponseListener and KuainiaoStatusErrorListener, or through
 * getStatusObservable. That method creates and caches an observable from KuainiaoStatusSubscribe,
 * mapped to a KuainiaoStatusResponse by KuainiaoStatusParser.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.Observable;

public class DevQueryKuainiaoStatusRequest extends DevGetRequest {
    static final String TAG = DevQueryKuainiaoStatusRequest.class.getSimpleName();

    private int force = 0;

    public DevQueryKuainiaoStatusRequest(XLDevice reqDev, int force, DeviceCallback cb, final int tag) {
        super(reqDev, null, null, null);

        this.force = force;
        setListener(new KuainiaoStatusResponseListener(this));
        setErrorListener(new KuainiaoStatusErrorListener(this));
    }

    @Override
    protected String buildUrlBase() {
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_KUAINIAO, 2) : DevUrlBuilder.buildRetryUrl(getReqDev(),
                DevUrlBuilder.KIND_KUAINIAO, 2));
        sbUrl.append("action=query");
        // User info is read from LoginHelper each time this method runs, and getUserInfo must
        // return non-null or building the URL throws.
        sbUrl.append("&jsq_sessionid=").append(LoginHelper.getInstance().getUserInfo().getSessionId());
        sbUrl.append("&jsq_userid=").append(LoginHelper.getInstance().getUserInfo().getUserId());
        sbUrl.append("&management=1");
        sbUrl.append("&businesstype=" + LoginHelper.getInstance().getUserInfo().getBusinessType());
        // force is sent as given; the field's default of 0 is always replaced by the constructor's
        // value.
        sbUrl.append("&force="+force);
        return sbUrl.toString();
    }

    private Observable<KuainiaoStatusResponse> statusObservable;

    public Observable<KuainiaoStatusResponse> getStatusObservable() {
        // Created once and cached, so every caller shares the same observable.
        if (statusObservable == null) {
            statusObservable = Observable.create(new KuainiaoStatusSubscribe(this)).map(new KuainiaoStatusParser(this));
        }
        return statusObservable;
    }
}
