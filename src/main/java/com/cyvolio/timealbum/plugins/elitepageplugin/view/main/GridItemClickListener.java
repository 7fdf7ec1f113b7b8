/*
 * Click handler for one grid item. It opens the item's link_url in the cinema web page activity,
 * using the context of the adapter that owns the holder.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;

/**
 * @Title: GridItemClickListener
 * @Package com.cyvolio.timealbum.plugins.elitepageplugin.view.main
 */
class GridItemClickListener implements View.OnClickListener {

    /**
     * Kept only to reach its adapter's context.
     */
    final ElitePageGridViewAdapter.ViewHolder holder;
    final ElitePageGridTypeResponse.DataBean bean;

    GridItemClickListener(ElitePageGridViewAdapter.ViewHolder holder, ElitePageGridTypeResponse.DataBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link_url makes the click do nothing.
        if (!TextUtils.isEmpty(bean.getLink_url())) {
            CinemaWebPageActivity.start(holder.adapter.mContext, bean.getLink_url(), "", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
        }
    }
}
