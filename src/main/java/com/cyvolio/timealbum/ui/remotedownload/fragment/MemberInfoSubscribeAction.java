package com.cyvolio.timealbum.ui.remotedownload.fragment;

import rx.functions.Action0;

/**
 * Hides both speedup layouts while the member request runs, until a result shows one.
 */
class MemberInfoSubscribeAction implements Action0 {
    final RemoteDownloadTaskListFragment fragment;

    MemberInfoSubscribeAction(RemoteDownloadTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.setSpeedupVisible(false);
    }
}
