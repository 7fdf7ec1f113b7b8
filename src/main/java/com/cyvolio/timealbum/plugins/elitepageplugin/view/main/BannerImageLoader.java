/*
 * Binds banner data to each banner page by loading the item's placard_key image into the page view
 * through Universal Image Loader, with the display options held by the adapter.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;

/**
 * @Title: BannerImageLoader
 * @Package com.cyvolio.timealbum.plugins.elitepageplugin.view.main
 */
class BannerImageLoader implements BGABanner.Adapter {
    final ElitePageAdapter adapter;

    BannerImageLoader(ElitePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Each banner item view must be an ImageView, since it is cast without a check. Other
        // model types are skipped.
        if (model instanceof ElitePageBannerResponse.DataBean) {
            String logoImg=((ElitePageBannerResponse.DataBean) model).getPlacard_key();
            XLLog.c(ElitePageAdapter.TAG, "fillBannerItem position : " + position + " , logo : " + logoImg);
            // A null or empty key loads nothing, so the view keeps whatever it last showed.
            if (!TextUtils.isEmpty(logoImg)) {
                ImageLoader.getInstance().displayImage(logoImg, (ImageView) itemView, adapter.bannerImageOptions);
            }
        }
    }
}
