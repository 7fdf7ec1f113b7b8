/*
 * Opens the web page behind a tapped banner item. The address is built from the server base URL
 * and the item's href_url, and the cinema web page activity is started with the adapter's context.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * Banner click delegate; from the adapter it reads only context.
 */
class BannerClickListener implements BGABanner.Delegate {
    final ElitePageAdapter adapter;

    BannerClickListener(ElitePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // Models of any other type are ignored, so clicking them does nothing.
        if (model instanceof ElitePageBannerResponse.DataBean) {
            XLLog.c(ElitePageAdapter.TAG, "onBannerItemClick position : " + position);
            ElitePageBannerResponse.DataBean dataBean = (ElitePageBannerResponse.DataBean) model;
            if (null != dataBean) {
                // With href_url "a/b" the result is yingBaseUrl + "/a/b?from=mobile". A null
                // href_url becomes the text "null" in the path.
                String targetUrl = ServerConfig.yingBaseUrl + "/" + dataBean.getHref_url() + "?from=mobile";
                XLLog.c(ElitePageAdapter.TAG, "onBannerItemClick position : " + position + " , getUrl() : " + dataBean.getHref_url() + " , targetUrl : " + targetUrl);
                CinemaWebPageActivity.start(adapter.context, targetUrl, "", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
            }
        }
    }
}
