package com.cyvolio.timealbum.ui.mine.kuainiao;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevTurnoffKuainiaoRequest;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reading of the speed-up (kuainiao) errno of the box, and the clean-up when a box leaves the
 * account. errno 0 is success; a negative errno is a query that did not get through (network or
 * parse), which says nothing about support; a positive errno is the service's own refusal, which
 * counts as "not supported".
 */
public class KuaiNiaoDeviceHelper {

    static final String TAG = "KuaiNiaoDeviceHelper";

    public static boolean isSuccess(int errno) {
        return errno == 0;
    }

    public static boolean isQueryFailed(int errno) {
        return errno < 0;
    }

    /**
     * For a failed query: true when the failure leaves the box's support open (query failed).
     */
    public static boolean isSupported(int errno) {
        return isQueryFailed(errno);
    }

    /**
     * The speed-up runs under the account that unbound the box, so it is switched off there.
     */
    public static void onDeviceUnbound(XLDevice device) {
        if (device == null) {
            return;
        }
        XLLog.d(TAG, "turn off kuainiao of unbound device " + device.getSerialNumber());
        new DevTurnoffKuainiaoRequest(device, null, 0).getStatusObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new TurnOffAction(), new TurnOffErrorAction());
    }

    public static void handleUnbind(XLDevice device) {
        onDeviceUnbound(device);
    }

    static class TurnOffAction implements Action1<KuainiaoStatusResponse> {
        @Override
        public void call(KuainiaoStatusResponse response) {
            XLLog.d(TAG, "turn off kuainiao errno=" + (response == null ? "null" : response.getErrno()));
        }
    }

    static class TurnOffErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            XLLog.d(TAG, "turn off kuainiao error: " + throwable);
        }
    }
}
