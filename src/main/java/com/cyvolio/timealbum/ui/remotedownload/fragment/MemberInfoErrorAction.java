/*
 * Handles a failed member-info request for a device by falling back to the user info cached in
 * LoginHelper.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.functions.Action1;

/**
 * When the member request fails, the VIP flag kept by LoginHelper decides instead.
 */
class MemberInfoErrorAction implements Action1<Throwable> {
    final RemoteDownloadTaskListFragment fragment;
    final XLDevice device;

    MemberInfoErrorAction(RemoteDownloadTaskListFragment fragment, XLDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void call(Throwable throwable) {
        // A VIP still gets the device's speedup settings requested.
        if (LoginHelper.getInstance().getUserInfo().isVip()) {
            fragment.requestSettings(device);
        } else {
            // Anyone else gets the no-speedup header, the same result as a non-member reply.
            fragment.updateSpeedupHeader(true, false);
        }
    }
}
