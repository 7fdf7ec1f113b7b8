/*
 * Subscriber that ElitePageModel.loadBanner attaches to the banner request. Each emitted item is
 * cast to ElitePageBannerResponse, its code is logged, and the code and response go to the
 * callback. A request error logs and calls onFailed, and completion does nothing.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;

import rx.Subscriber;

class BannerSubscriber extends Subscriber {
    final ElitePageModel model;
    final BannerCallback callback;

    BannerSubscriber(ElitePageModel model, BannerCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onNext(Object respObj) {
        // An emitted item of any other type throws ClassCastException here.
        ElitePageBannerResponse response = (ElitePageBannerResponse) respObj;
        handleBannerResponse(response);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        XLLog.d(ElitePageModel.TAG, "loadBanner onError....");
        callback.onFailed();
    }

    public void handleBannerResponse(ElitePageBannerResponse jsonResponse) {
        XLLog.log(ElitePageModel.TAG, "loadBanner onNext...getCodeValue : " + jsonResponse.getCodeValue());
        // The code is passed through unchecked, so the callback must handle non-zero codes itself.
        callback.onBannerLoaded(jsonResponse.getCodeValue(),jsonResponse);
    }
}
