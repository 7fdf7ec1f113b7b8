/*
 * Passes banner results from the model layer to the presenter's view. A failed request reaches the
 * view as null, and a finished one reaches it as its response, whatever its error code.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.BannerCallback;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;

/**
 * @Title: BannerPresenterCallback
 * @Package com.cyvolio.timealbum.plugins.elitepageplugin.presenter
 */
class BannerPresenterCallback implements BannerCallback {
    final ElitePagePresenter presenter;

    BannerPresenterCallback(ElitePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed() {
        presenter.view.onBannerLoaded(null);
    }

    @Override
    public void onBannerLoaded(int errorCode, ElitePageBannerResponse response) {
        // errorCode is only logged, so a non-zero code still forwards the response unchanged.
        XLLog.c(presenter.TAG, "loadBanner onLoadFinish errorCode : " + errorCode);
        presenter.view.onBannerLoaded(response);
    }
}
