/*
 * Click handler for one recommended item that opens a page address built from the item in the
 * cinema web page activity.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * @Title: RecommendItemClickListener
 * @Package com.cyvolio.timealbum.plugins.elitepageplugin.view.main
 */
class RecommendItemClickListener implements View.OnClickListener {
    final ElitePageAdapter adapter;
    final ElitePageRecommendResponse.DataBean bean;

    RecommendItemClickListener(ElitePageAdapter adapter, ElitePageRecommendResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // link_url only decides whether the page opens; the address comes from cycl_id, so cycl_id
        // 42 gives wikiBaseUrl + "42?from=mobile".
        if (!TextUtils.isEmpty(bean.getLink_url())) {
            CinemaWebPageActivity.start(adapter.context, ServerConfig.wikiBaseUrl + bean
                    .getCycl_id() + "?from=mobile", "", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
        }
    }
}
