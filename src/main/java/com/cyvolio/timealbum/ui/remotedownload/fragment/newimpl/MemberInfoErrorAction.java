/*
 * Rx error callback for the membership query that ignores the throwable and falls back to the
 * locally stored login info. A VIP user gets the same settings request as a success with value 1;
 * anyone else gets the non-member speedup header.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.functions.Action1;

class MemberInfoErrorAction implements Action1 {

    private final RemoteDownloadingListFragment fragment;
    private final XLDevice device;

    MemberInfoErrorAction(RemoteDownloadingListFragment fragment, XLDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void call(Object value) {
        handleMemberError((Throwable) value);
    }

    public void handleMemberError(Throwable throwable) {
        if (LoginHelper.getInstance().getUserInfo().isVip()) {
            // 已经是会员
            fragment.requestRemoteSettings(device);
        } else {
            // 非会员
            fragment.updateSpeedupHeader(true, false);
        }
    }

}
