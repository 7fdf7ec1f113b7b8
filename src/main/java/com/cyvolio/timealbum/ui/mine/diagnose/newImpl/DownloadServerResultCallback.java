/*
 * Forwards the download server connection result to the presenter held by the
 * DownloadServerCheckCallback that started the request; the result value and the error text are
 * dropped.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class DownloadServerResultCallback implements LanRequest.RequestCallback {
    final DownloadServerCheckCallback callback;

    DownloadServerResultCallback(DownloadServerCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.presenter.onXZBServerConnected();
    }

    @Override
    public void onFailure(String error) {
        callback.presenter.onXZBServerConnectFailed();
    }
}
