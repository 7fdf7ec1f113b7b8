/*
 * When the hot-search view asks for a refresh, reloads the hot search data through the fragment,
 * with no keyboard handling.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.HotSearchView;

class HotSearchUpdateListener implements HotSearchView.RefreshListener {
    final SearchFragment searchFragment;

    HotSearchUpdateListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onRefresh() {
        searchFragment.loadHotSearchData();
    }
}
