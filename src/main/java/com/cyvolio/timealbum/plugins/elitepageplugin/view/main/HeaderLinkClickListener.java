/*
 * Opens the fixed page at ServerConfig.hottestUrl in the cinema web page activity, with the
 * adapter's context, whenever the view it is set on is clicked; the clicked view itself is not
 * read.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.view.View;

import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * @Title: HeaderLinkClickListener
 * @Package com.cyvolio.timealbum.plugins.elitepageplugin.view.main
 */
class HeaderLinkClickListener implements View.OnClickListener {
    final ElitePageAdapter adapter;

    HeaderLinkClickListener(ElitePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CinemaWebPageActivity.start(adapter.context, ServerConfig.hottestUrl, "",
                CinemaWebPageFragment.PAGE_SOURCE_COMMON);
    }
}
