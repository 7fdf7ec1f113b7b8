/*
 * Rx action that reports the start of a load by calling the callback's onLoadStart, which in the
 * main list callback sets the operating flag.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import rx.functions.Action0;

/**
 * Signals the start of a load.
 */
class ShowLoadingAction implements Action0 {

    final RemoteDownloadModule module;
    final LoadMoreCallback callback;

    ShowLoadingAction(RemoteDownloadModule module, LoadMoreCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void call() {
        this.callback.onLoadStart();
    }
}
