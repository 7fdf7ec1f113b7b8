/*
 * Handles the WiFi check. Success records item 1 as passed and goes on to the presenter's internet
 * check. Failure records nothing and queries mobile data instead, with MobileNetCheckStep taking
 * that answer.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckMobileNetRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class WifiCheckStep implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    WifiCheckStep(DiagnoseNewPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(Object data) {
        presenter.view.onError("WIFI网络已打开，检测手机是否能上网");
        presenter.resultList.add(new DiagnoseResultItem(1, "wifi连接", "", 1));
        presenter.refreshResults();
        presenter.checkInternet();
    }

    @Override
    public void onFailure(String reason) {
        CheckMobileNetRequest request = new CheckMobileNetRequest();
        request.setCallback(new MobileNetCheckStep(this));
        request.execute();
    }
}
