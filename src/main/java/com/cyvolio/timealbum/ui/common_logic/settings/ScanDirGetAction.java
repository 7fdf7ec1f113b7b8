/*
 * Rx success handler for reading the device's scan-directory setting: it checks the key-value
 * response and reports either the scan mode or a failure to the callback.
 */
package com.cyvolio.timealbum.ui.common_logic.settings;

import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetKeyValueResponse;

import rx.functions.Action1;

class ScanDirGetAction implements Action1<DevGetKeyValueResponse> {

    final ScanDirPresenterImpl presenter;
    final ScanDirPresenterImpl.ScanDirCallback callback;

    ScanDirGetAction(ScanDirPresenterImpl presenter, ScanDirPresenterImpl.ScanDirCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * A null response, a nonzero rtn, or any value other than VALUE_ON or VALUE_OFF all end in
     * onQueryFailed; for example a value of "3" fails even with rtn 0.
     */
    public void onScanDirResponse(DevGetKeyValueResponse response){
        if (response == null) {
            callback.onQueryFailed();
            return;
        }
        if (response.getRtn() != 0) {
            callback.onQueryFailed();
            return;
        }
        String scanMode = response.getValue();
        if (!TextUtils.equals(scanMode, ScanDirPresenterImpl.VALUE_ON) && !TextUtils.equals(scanMode, ScanDirPresenterImpl.VALUE_OFF)) {
            callback.onQueryFailed();
            return;
        }
        callback.onQuerySucceeded(scanMode);
    }

    @Override
    public void call(DevGetKeyValueResponse response) {
        onScanDirResponse(response);
    }
}
