/*
 * Relays favorite add and remove events from the web-site view to the search fragment, which holds
 * the favorite list; this listener keeps no state of its own and only forwards each item it is
 * given.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.WebSiteView;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;

class FavoriteItemListener implements WebSiteView.FavoriteUpdateListener {
    final SearchFragment searchFragment;

    FavoriteItemListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onFavoriteAdded(GetFavoritesListResponse.FavoriteItem siteName) {
        searchFragment.addFavoriteSite(siteName);
    }

    @Override
    public void onFavoriteRemoved(GetFavoritesListResponse.FavoriteItem siteName) {
        searchFragment.removeFavoriteSite(siteName);
    }
}
