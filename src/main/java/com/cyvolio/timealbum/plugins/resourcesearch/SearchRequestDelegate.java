package com.cyvolio.timealbum.plugins.resourcesearch;

import android.content.Context;

import com.cyvolio.sniffer.SnifferDialogHelper;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.HotSearchKeyRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.UpdateFavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.HotSitesRequestTask;

import java.util.List;

/**
 * Maps each SearchCallbacks call to a request task that runs without waiting, or to a sniff
 * dialog. Nothing here returns a result.
 */
public class SearchRequestDelegate implements SearchCallbacks {
    @Override
    public void loadFavorites() {
        new HotSitesRequestTask().execute();
    }

    @Override
    public void addHistory(Context context, String keyword) {
        // The dialog needs the fragment manager of a TABaseActivity, so any other Context is
        // ignored silently.
        if (context instanceof TABaseActivity) {
            SnifferDialogHelper.getInstance().showSniffDialog(((TABaseActivity) context).getSupportFragmentManager(), keyword);
        }
    }

    @Override
    public void recordSearch(Context context, String keyword) {
        if (context instanceof TABaseActivity) {
            SnifferDialogHelper.getInstance().showSniffDialog(((TABaseActivity) context).getSupportFragmentManager(), keyword);
        }
    }

    @Override
    public void loadHotKeywords() {
        new HotSearchKeyRequestTask().execute();
    }

    /**
     * Runs FavoriteListRequestTask. SearchPresenter.requestFavorites reaches the favorites list
     * request through this method.
     */
    @Override
    public void clearFavorites() {
        new FavoriteListRequestTask().execute();
    }

    @Override
    public void saveFavorites(List<GetFavoritesListResponse.FavoriteItem> updatedList) {
        new UpdateFavoriteListRequestTask(updatedList).execute();
    }
}
