/*
 * Runs when the WiFi check fails: reports whether mobile data works by calling
 * onMobileNetAvailable or onMobileNetUnavailable on the presenter held by the WifiCheckStep that
 * created it.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class MobileNetCheckStep implements LanRequest.RequestCallback {
    final WifiCheckStep parent;
    MobileNetCheckStep(WifiCheckStep parent){
        this.parent = parent;
    }
    @Override
    public void onSuccess(Object data) {
        parent.presenter.onMobileNetAvailable();
    }

    @Override
    public void onFailure(String reason) {
        parent.presenter.onMobileNetUnavailable();
    }
}
