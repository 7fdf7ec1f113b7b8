package com.cyvolio.timealbum.tools;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.net.response.QueryUpdateResponse;

import rx.functions.Func1;

/**
 * Checks whether the device's available version code is at least the server's hardware version code.
 */
class VersionCodeCheckFunc implements Func1<DevUpdateInfoResponse, Boolean> {

    final UpdateUtil updateUtil;
    final QueryUpdateResponse queryResponse;

    /** Construct the function with server query response for version comparison. */
    VersionCodeCheckFunc(UpdateUtil updateUtil, QueryUpdateResponse queryResponse) {
        this.updateUtil = updateUtil;
        this.queryResponse = queryResponse;
    }

    @Override
    public Boolean call(DevUpdateInfoResponse queryDevResponse) {
        return compareVersionCode(queryDevResponse);
    }

    public Boolean compareVersionCode(DevUpdateInfoResponse queryDevResponse) {
        boolean compareResult = queryDevResponse.getNewversionCode() >= queryResponse.getHardVerCode();
        XLLog.d("UpdatePresenter", String.format("服务器返回的新版本： %s, 盒子上的可用最新版本：%s", queryResponse.getHardVerCode(),
                queryDevResponse.getNewversionCode()));
        return compareResult;
    }
}
