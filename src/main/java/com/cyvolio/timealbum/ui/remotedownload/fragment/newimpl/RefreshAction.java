/*
 * Rx action that hides the fragment's speedup layout when invoked, and holds no state besides the
 * fragment.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import rx.functions.Action0;

/**
 * Hides the speedup layout.
 */
class RefreshAction implements Action0 {

    final RemoteDownloadListFragment fragment;

    RefreshAction(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        this.fragment.setSpeedupLayoutVisible(false);
    }
}
