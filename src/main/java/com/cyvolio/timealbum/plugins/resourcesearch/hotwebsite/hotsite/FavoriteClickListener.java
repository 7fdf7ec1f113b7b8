/*
 * Handles a tap on a hot-site row's favorite area. For a non-guest user it looks for the site's
 * URL among the adapter's favorites. It then either removes the match or builds a new favorite
 * from the row, switches the row icon at once and passes the change to the adapter's listener.
 * Guests, and a null favorites list, get no response.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse.FavoriteItem;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;

/**
 * Holds the row it was bound to. position indexes adapter.hotSites and must still point at model's
 * entry when the tap happens.
 */
class FavoriteClickListener implements View.OnClickListener {
    final HotSitesAdapter adapter;
	final GetHotSitesListResponse.HotSiteModel model;
    final HotSitesAdapter.ViewHolder holder;
    final int position;
    FavoriteClickListener(HotSitesAdapter adapter, GetHotSitesListResponse.HotSiteModel model,HotSitesAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Removes the site from the favorites if it is already there, otherwise adds it
        if(adapter.favorites != null
                && !LoginHelper.getInstance().getUserInfo().isGuest()){
            // The outer loop makes at most one pass, because its body always ends in return or
            // break. With an empty hotSites list nothing happens.
            for (int i = 0; i < adapter.hotSites.size(); i++) {
                boolean result = false;
                for (FavoriteItem item : adapter.favorites) {
                    if (TextUtils.equals(item.urlAddress, model.url)) {
                        result = true;
                        if (adapter.listener != null) {
                            StatHelper.favoriteRemove("3", model.url).onEvent();
                            holder.favoriteIcon.setImageResource(R.drawable.favorite_normal_hotsite);
                            adapter.listener.onRemoveFavorite(item);
                        }
                        // Returning right after onRemoveFavorite matters, because that call
                        // removes the item from the list being iterated. Continuing the for-each
                        // would throw ConcurrentModificationException.
                        return;
                    }
                }

                if(!result){
                    if (adapter.listener != null) {
                        StatHelper.favoriteAdd("2", model.url).onEvent();
                        holder.favoriteIcon.setImageResource(R.drawable.favorite_selected_mine);
                        // The new favorite copies the title and URL of the entry at this row's
                        // position. Its addTime is left at 0.
                        GetHotSitesListResponse.HotSiteModel hotSite = adapter.hotSites.get(position);
                        GetFavoritesListResponse.FavoriteItem favorite = new GetFavoritesListResponse.FavoriteItem();
                        favorite.urlName = hotSite.title;
                        favorite.urlAddress = hotSite.url;
                        favorite.addTime = 0;
                        adapter.listener.onAddFavorite(favorite);
                    }
                    break;
                }
            }
        }
    }
}
