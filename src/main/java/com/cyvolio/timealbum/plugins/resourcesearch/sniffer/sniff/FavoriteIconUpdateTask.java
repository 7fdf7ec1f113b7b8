/*
 * Runnable that marks the favourite button as selected when the activity's current page is in its
 * favourites list, by normalising currentUrl in place and comparing it with each favourite's
 * urlAddress.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;

class FavoriteIconUpdateTask implements Runnable {
    final SniffResultActivity.SniffWebViewClient listener;

    FavoriteIconUpdateTask(SniffResultActivity.SniffWebViewClient snifferActivity) {
        listener = snifferActivity;
    }

    @Override
    public void run() {
        XLLog.g(((SniffResultActivity) listener.activity).TAG, "mFavoriteList-->" + listener.activity.favoriteItems);
        // Nothing happens while favoriteItems is null.
        if (listener.activity.favoriteItems != null) {
            if (!TextUtils.isEmpty(listener.activity.currentUrl)) {
                if (listener.activity.currentUrl.startsWith("http://")) {
                    listener.activity.currentUrl = listener.activity.currentUrl.substring("http://".length());
                }
                if (listener.activity.currentUrl.startsWith("https://")) {
                    listener.activity.currentUrl = listener.activity.currentUrl.substring("https://".length());
                }
                if (listener.activity.currentUrl.endsWith("/")) {
                    listener.activity.currentUrl = listener.activity.currentUrl.substring(0, listener.activity.currentUrl.length() - 1);
                }
            }
            XLLog.g(((SniffResultActivity) listener.activity).TAG, "favoriteList-->" + listener.activity.favoriteItems);
            XLLog.g(((SniffResultActivity) listener.activity).TAG, "onPageStart--mPageUrl-->" + listener.activity.currentUrl);
            // Matching is exact and case-sensitive via TextUtils.equals, and the first match sets
            // the selected icon and returns. With no match the icon is left as it was, because
            // this task never sets it back to unselected.
            for (int i = 0; i < listener.activity.favoriteItems.size(); i++) {
                if (TextUtils.equals(((GetFavoritesListResponse.FavoriteItem) listener.activity.favoriteItems.get(i)).urlAddress, listener.activity.currentUrl)) {
                    listener.activity.favoriteButton.setImageResource(R.drawable.favorite_browser_selected);
                    return;
                }
            }
        }
    }
}
