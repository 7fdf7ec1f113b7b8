/*
 * Builds the heartbeat GET sent to a device. The URL is either a fixed address set through
 * setHeartbeatUrl, or a DLNA prefix that DevUrlBuilder picks for the first try or for a retry. The
 * callback constructor wires DevPingListener and DevPingErrorListener with a short no-retry
 * policy. The one-argument constructor wires neither, and ping uses it to return an Observable of
 * DeviceStatus parsed from the JSON reply.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceStatus;

import rx.Observable;

public class DevPingRequest extends DevGetRequest {
    /**
     * Fixed heartbeat address. While it is null, buildUrlBase derives the address from the device
     * on every try.
     */
    String url;

    /**
     * 心跳请求 不重试
     *
     * @param reqDev    ping的目标device
     * @param callback  结果回调
     * @param requestId 请求编号
     */
    public DevPingRequest(XLDevice reqDev, DeviceCallback callback, int requestId) {
        super(reqDev, null, null, null);
        // 5000 ms timeout, 0 Volley retries and backoff multiplier 1, so an unreachable device
        // fails after about five seconds with no second attempt.
        this.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        setListener(new DevPingListener(this, callback, requestId));
        setErrorListener(new DevPingErrorListener(this, callback, requestId));
    }

    public DevPingRequest(XLDevice reqDev) {
        super(reqDev, null, null, null);
    }

    @Override
    public boolean getShoudRetry() {
        // No retry while the device's retry-block count is above 0, or once a fixed url is set. A
        // fixed url makes buildUrlBase return the same address on every try, so a retry would gain
        // nothing. Otherwise the decision is left to DevGetRequest.
        if ((getReqDev().getRetryBlockCount() > 0) || (url != null)) {
            return false;
        }
        return super.getShoudRetry();
    }

    @Override
    public String buildUrlBase() {
        String url;
        if (this.url != null) {
            url = this.url;
        } else {
            StringBuilder sb = new StringBuilder();

            // On a retry the prefix comes from getRetryUrlPrefix rather than getFirstTryUrlPrefix,
            // which lets a second attempt reach the device by another route.
            sb.append(isFirstTry()
                    ? DevUrlBuilder.getFirstTryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 0)
                    : DevUrlBuilder.getRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 0));
            sb.append("fname=dlna&opt=heartbeat&client=android");

            url = sb.toString();
            XLLog.d(TAG, url);
        }
        return url;
    }

    /**
     * 修改心跳地址
     *
     * @param isDomain   是否使用指定的域名或ip
     * @param domainOrIp 域名或ip
     */
    public void setHeartbeatUrl(boolean isDomain, String domainOrIp) {
        // Retries are switched off because the address no longer changes between tries.
        setShouldRetry(false);
        if (isDomain) {
            this.url = "http://" + domainOrIp + ":" + getReqDev().getXlPort() + "/dlna.csp?fname=dlna&opt=heartbeat&client=android";
        } else {
            // When isDomain is false, domainOrIp is ignored and the device's regular DLNA prefix
            // is frozen into url.
            this.url = DevUrlBuilder.getUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 0) + "fname=dlna&opt=heartbeat&client=android";
        }
    }


    public static Observable<DeviceStatus> ping(XLDevice device) {
        // No listeners are attached here; the parsed DeviceStatus, or the error, arrives through
        // the returned Observable.
        return new DevPingRequest(device).getJsonResponseObservable(DeviceStatus.class);
    }

}
