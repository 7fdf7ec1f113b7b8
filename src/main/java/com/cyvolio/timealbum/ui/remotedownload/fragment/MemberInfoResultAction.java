package com.cyvolio.timealbum.ui.remotedownload.fragment;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import rx.functions.Action1;

/**
 * A member (result 1) has the box's speedup settings fetched; anyone else sees the no-speedup
 * header.
 */
class MemberInfoResultAction implements Action1<Integer> {
    final RemoteDownloadTaskListFragment fragment;
    final XLDevice device;

    MemberInfoResultAction(RemoteDownloadTaskListFragment fragment, XLDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void call(Integer result) {
        if (result != null && result == 1) {
            fragment.requestSettings(device);
        } else {
            fragment.updateSpeedupHeader(true, false);
        }
    }
}
