/*
 * Implements the search callbacks in two ways: each data request (hot sites, hot search keys, the
 * favorites list and favorites updates) queues a new task on the shared NetRequestManager, and
 * each keyword action opens the sniff dialog. The request methods only enqueue and return, so
 * callers get no result from them directly.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.net.NetRequestManager;
import android.content.Context;

import com.cyvolio.sniffer.SnifferDialogHelper;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.HotSearchKeyRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.UpdateFavoriteListRequestTask;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.HotSitesRequestTask;

import java.util.List;

public class SearchRequestDelegate implements SearchCallbacks {
    @Override
    public void requestHotSites() {
        NetRequestManager.getInstance().addTask(new HotSitesRequestTask());
    }

    @Override
    public void addHistory(Context context, String keyword) {
        // The sniff dialog needs a support FragmentManager, so any other Context type is ignored
        // and no dialog appears.
        if (context instanceof TABaseActivity) {
            SnifferDialogHelper.getInstance().showSniffDialog(((TABaseActivity) context).getSupportFragmentManager(), keyword);
        }
    }

    @Override
    public void showSnifferFromSearch(Context context, String keyword) {
        if (context instanceof TABaseActivity) {
            SnifferDialogHelper.getInstance().showSniffDialog(((TABaseActivity) context).getSupportFragmentManager(), keyword);
        }
    }

    @Override
    public void requestHotSearchKeys() {
        NetRequestManager.getInstance().addTask(new HotSearchKeyRequestTask());
    }

    @Override
    public void requestFavorites() {
        NetRequestManager.getInstance().addTask(new FavoriteListRequestTask());
    }

    @Override
    public void updateFavorites(List<GetFavoritesListResponse.FavoriteItem> updatedList) {
        // A new task is built for each call, so two quick updates queue two separate tasks, each
        // with the list it was given.
        NetRequestManager.getInstance().addTask(new UpdateFavoriteListRequestTask(updatedList));
    }
}
