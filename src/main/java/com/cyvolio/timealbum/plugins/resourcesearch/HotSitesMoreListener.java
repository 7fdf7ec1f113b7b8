/*
 * Opens the full hot-sites screen when the web-site view's more button is tapped.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.content.Intent;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.WebSiteView;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.AllHotSitesActivity;

class HotSitesMoreListener implements WebSiteView.MoreHotSiteListener {
    final SearchFragment searchFragment;

    HotSitesMoreListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onMoreHotSiteClick() {
        // An explicit intent with no extras, started from the fragment's activity, so the activity
        // must be set before any click.
        Intent intent = new Intent(searchFragment.activity, AllHotSitesActivity.class);
        searchFragment.activity.startActivity(intent);
    }
}
