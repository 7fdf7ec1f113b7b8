/*
 * Receiver for the page's three section responses, movie top, banner and grid types, with one
 * method per section.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.base;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;

/**
 * @Title: ElitePageDataCallback
 * @Package com.cyvolio.timealbum.plugins.elitepageplugin.view.base
 */
public interface ElitePageDataCallback {

    void onMovieTopLoaded(ElitePageMovieTopResponse response);

    void onBannerLoaded(ElitePageBannerResponse response);

    void onGridTypeLoaded(ElitePageGridTypeResponse response);

}
