/*
 * On a refresh request from the web-site view, clears the fragment's favorite sites and then loads
 * them, so the reload starts from an empty list.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.WebSiteView;

class WebSiteUpdateListener implements WebSiteView.RefreshHotSiteListener {
    final SearchFragment searchFragment;

    WebSiteUpdateListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onRefresh() {
        searchFragment.clearFavoriteSites();
        searchFragment.loadFavoriteSites();
    }
}
