/*
 * Declares the requests a search screen can issue (hot sites, hot search keys and favorites),
 * together with recording a history entry, saving a favorites list and opening the sniffer for a
 * keyword.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.content.Context;

import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;

import java.util.List;

public interface SearchCallbacks {

    void requestHotSites();

    void addHistory(Context context, String history);

    void updateFavorites(List<GetFavoritesListResponse.FavoriteItem> modelsAll);

    void requestHotSearchKeys();

    void showSnifferFromSearch(Context context, String keyword);

    void requestFavorites();

}
