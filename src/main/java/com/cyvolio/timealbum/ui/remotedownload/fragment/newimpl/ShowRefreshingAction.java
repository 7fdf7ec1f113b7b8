package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import rx.functions.Action0;

/**
 * Signals the start of a refresh load.
 */
class ShowRefreshingAction implements Action0 {

    final RemoteDownloadModule module;
    final LoadMoreCallback callback;

    ShowRefreshingAction(RemoteDownloadModule module, LoadMoreCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    /**
     * Sends only onLoadStart, so a refresh sets operating without touching the load-more flag.
     */
    @Override
    public void call() {
        this.callback.onLoadStart();
    }
}
