/*
 * Fallback for a failed device request: the error value is ignored and the logged-in user's VIP
 * flag picks the next step. VIP users get a request for the device's download setting, and other
 * users get a speedup header update with (true, false).
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.functions.Action1;

/**
 * Error handler: falls back to the current user's state to decide what to show.
 */
class DeviceErrorAction implements Action1 {

    final RemoteDownloadListFragment fragment;
    final XLDevice device;

    DeviceErrorAction(RemoteDownloadListFragment fragment, XLDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void call(Object error) {
        handleError((Throwable) error);
    }

    public void handleError(Throwable throwable) {
        if (LoginHelper.getInstance().getUserInfo().isVip()) {
            this.fragment.requestDownloadSetting(this.device);
        } else {
            this.fragment.updateSpeedupHeader(true, false);
        }
    }
}
