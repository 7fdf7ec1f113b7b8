/*
 * Rx success callback for the membership query started by the downloading fragment. It casts the
 * emitted value to Integer; for 1 it asks the fragment to fetch the remote download settings for
 * the captured device, and any other value shows the non-member speedup header.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import rx.functions.Action1;

class MemberInfoAction implements Action1 {

    private final RemoteDownloadingListFragment fragment;
    private final XLDevice device;

    MemberInfoAction(RemoteDownloadingListFragment fragment, XLDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void call(Object value) {
        handleMemberResult((Integer) value);
    }

    public void handleMemberResult(Integer integer) {
        // The comparison unboxes the Integer, so a null emission would throw here rather than fall
        // into the non-member branch.
        if (integer == 1) {
            // 已经是会员，请求远程下载服务端的设置信息
            fragment.requestRemoteSettings(device);
        } else {
            // 非会员
            fragment.updateSpeedupHeader(true, false);
        }
    }

}
