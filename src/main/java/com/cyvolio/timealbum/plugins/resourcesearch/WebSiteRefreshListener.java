/*
 * Hides the search box's keyboard each time the web-site view reports a scroll, and does nothing
 * else.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.WebSiteView;

class WebSiteRefreshListener implements WebSiteView.ScrollListener {
    final SearchFragment searchFragment;

    WebSiteRefreshListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onScroll() {
        searchFragment.hideKeyboard(searchFragment.searchEditText);
    }
}
