/*
 * Acts as a predicate over a device update-info response. It logs the device's local and new
 * versions, then yields true when no new version is reported and false when one is available.
 */
package com.cyvolio.timealbum.tools;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;

import rx.functions.Func1;

/**
 * Returns whether the device reports no new version.
 */
class NoNewVersionFilter implements Func1<DevUpdateInfoResponse, Boolean> {

    final UpdateUtil updateUtil;

    /** Construct the filter. */
    NoNewVersionFilter(UpdateUtil updateUtil) {
        this.updateUtil = updateUtil;
    }

    @Override
    public Boolean call(DevUpdateInfoResponse response) {
        return checkNoNewVersion(response);
    }

    public Boolean checkNoNewVersion(DevUpdateInfoResponse queryDevResponse) {
        XLLog.d("UpdatePresenter", String.format("盒子上的旧版本： %s, 盒子上的新版本：%s",
                queryDevResponse.getLocalVersion(), queryDevResponse.getNewVersion()));
        // Because of the negation, a filter built on this keeps only the no-update case.
        return !queryDevResponse.hasNewVersion();
    }
}
