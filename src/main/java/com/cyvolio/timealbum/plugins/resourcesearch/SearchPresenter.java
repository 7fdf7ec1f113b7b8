package com.cyvolio.timealbum.plugins.resourcesearch;

import android.content.Context;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;

import java.util.List;

/**
 * Passes view requests to a SearchRequestDelegate built in the constructor.
 */
public class SearchPresenter {

    private ViewStateListener callback;
    private SearchCallbacks delegate;

    /**
     * The delegate is always a new SearchRequestDelegate. The callback is only stored.
     */
    public SearchPresenter(ViewStateListener callback) {
        this.callback = callback;
        this.delegate = new SearchRequestDelegate();
    }

    /**
     * showSniffer and showSnifferFromSearch both open the same sniff dialog, and only when context
     * is a TABaseActivity.
     */
    public void showSniffer(Context context, String keyword) {
        delegate.addHistory(context, keyword);
    }

    public void showSnifferFromSearch(Context context, String keyword) {
        delegate.recordSearch(context, keyword);
    }

    public void requestHotSites() {
        delegate.loadFavorites();
    }

    public void requestHotSearchKeys() {
        delegate.loadHotKeywords();
    }

    public void requestFavorites() {
        delegate.clearFavorites();
    }

    public void updateFavorites(List<GetFavoritesListResponse.FavoriteItem> updatedList) {
        delegate.saveFavorites(updatedList);
    }

}
