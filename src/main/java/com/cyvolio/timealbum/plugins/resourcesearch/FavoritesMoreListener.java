/*
 * Opens the full favorites screen when the web-site view's more button is tapped.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.content.Intent;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.WebSiteView;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.AllFavoritesActivity;

class FavoritesMoreListener implements WebSiteView.MoreFavoriteListener {
    final SearchFragment searchFragment;

    FavoritesMoreListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onMoreFavoriteClick() {
        // An explicit intent with no extras, started from the fragment's activity, so the activity
        // must be set before any click.
        Intent intent = new Intent(searchFragment.activity, AllFavoritesActivity.class);
        searchFragment.activity.startActivity(intent);
    }
}
