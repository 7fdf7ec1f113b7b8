/*
 * Rx action that calls onLoadStart and then onLoadMoreStart, so the main list callback sets both
 * operating and loadingMore, while the download-complete callback ignores both.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import rx.functions.Action0;

/**
 * Signals the start of a load and of a load-more.
 */
class StartAndFinishAction implements Action0 {

    final RemoteDownloadModule module;
    final LoadMoreCallback callback;

    StartAndFinishAction(RemoteDownloadModule module, LoadMoreCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void call() {
        this.callback.onLoadStart();
        this.callback.onLoadMoreStart();
    }
}
