/*
 * Rx doOnSubscribe hook that hides both speedup header layouts when the membership query starts,
 * before any result arrives.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import rx.functions.Action0;

class SubscribeStartAction implements Action0 {

    private final RemoteDownloadingListFragment fragment;

    SubscribeStartAction(RemoteDownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.setSpeedupLayoutsVisible(false);
    }

}
