package com.cyvolio.timealbum.ui.remotedownload.manager;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * A failed box-space request only logs; the device keeps its previous box space.
 */
class BoxSpaceErrorAction implements Action1<Throwable> {
    final RemoteDownloadManger manager;

    BoxSpaceErrorAction(RemoteDownloadManger manager) {
        this.manager = manager;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(this.manager.TAG, "getBoxSpace onError " + throwable);
    }
}
