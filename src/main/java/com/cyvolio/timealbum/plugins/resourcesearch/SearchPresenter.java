/*
 * Front for the search screen that forwards each call to a SearchRequestDelegate created in the
 * constructor. The view side then reaches the network tasks and the sniff dialog only through this
 * class.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.content.Context;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;

import java.util.List;

public class SearchPresenter {

    private ViewStateListener callback;
    private SearchCallbacks delegate;

    public SearchPresenter(ViewStateListener callback) {
        this.callback = callback;
        this.delegate = new SearchRequestDelegate();
    }

    /**
     * Routes to the delegate's addHistory, which in SearchRequestDelegate shows the sniff dialog
     * for the keyword rather than storing anything.
     */
    public void showSniffer(Context context, String keyword) {
        delegate.addHistory(context, keyword);
    }

    public void showSnifferFromSearch(Context context, String keyword) {
        delegate.showSnifferFromSearch(context, keyword);
    }

    public void requestHotSites() {
        delegate.requestHotSites();
    }

    public void requestHotSearchKeys() {
        delegate.requestHotSearchKeys();
    }

    public void requestFavorites() {
        delegate.requestFavorites();
    }

    public void updateFavorites(List<GetFavoritesListResponse.FavoriteItem> updatedList) {
        delegate.updateFavorites(updatedList);
    }

}
