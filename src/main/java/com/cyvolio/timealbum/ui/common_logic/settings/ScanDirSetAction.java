/*
 * Rx success handler for writing a scan directory: it keeps the requested path so every outcome
 * can be reported together with it.
 */
package com.cyvolio.timealbum.ui.common_logic.settings;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetKeyValueResponse;

import rx.functions.Action1;

class ScanDirSetAction implements Action1<DevSetKeyValueResponse> {

    final ScanDirPresenterImpl presenter;
    final ScanDirPresenterImpl.ScanDirCallback callback;
    final String path;

    ScanDirSetAction(ScanDirPresenterImpl presenter, ScanDirPresenterImpl.ScanDirCallback callback, String path) {
        this.presenter = presenter;
        this.callback = callback;
        this.path = path;
    }


    /**
     * A null response or nonzero rtn reports onSetScanDirFailedPath with the path; only rtn 0
     * reports onScanDirSucceeded with that same path.
     */
    public void onSetScanDirResponse(DevSetKeyValueResponse response) {
        if (response == null) {
            callback.onSetScanDirFailedPath(path);
            return;
        }
        if (response.getRtn() != 0) {
            callback.onSetScanDirFailedPath(path);
            return;
        }
        callback.onScanDirSucceeded(path);
    }

    @Override
    public void call(DevSetKeyValueResponse response) {
        onSetScanDirResponse(response);
    }
}
