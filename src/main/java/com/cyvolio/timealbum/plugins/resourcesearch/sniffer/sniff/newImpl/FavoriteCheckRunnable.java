/*
 * Marks the favorite button as selected when the current page is in the favorites list.
 * SniffWebViewClient posts it 1500 ms after a page starts. It normalizes the activity's pageUrl in
 * place and compares it with each favorite's urlAddress.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;

class FavoriteCheckRunnable implements Runnable {
    final SniffWebViewClient parentClient;

    FavoriteCheckRunnable(SniffWebViewClient parentClient) {
        this.parentClient = parentClient;
    }

    @Override
    public void run() {
        XLLog.d(SniffActivity.TAG, "mFavoriteList-->" + parentClient.activity.favoriteList);
        // A null list leaves nothing to compare, so the button is left as it is.
        if (parentClient.activity.favoriteList != null) {
            if (!TextUtils.isEmpty(parentClient.activity.pageUrl)) {
                if (parentClient.activity.pageUrl.startsWith("http://")) {
                    parentClient.activity.pageUrl = parentClient.activity.pageUrl.substring("http://".length());
                }
                if (parentClient.activity.pageUrl.startsWith("https://")) {
                    parentClient.activity.pageUrl = parentClient.activity.pageUrl.substring("https://".length());
                }
                if (parentClient.activity.pageUrl.endsWith("/")) {
                    parentClient.activity.pageUrl = parentClient.activity.pageUrl.substring(0, parentClient.activity.pageUrl.length() - 1);
                }
            }
            XLLog.d(SniffActivity.TAG, "favoriteList-->" + parentClient.activity.favoriteList);
            XLLog.d(SniffActivity.TAG, "onPageStart--mPageUrl-->" + parentClient.activity.pageUrl);
            // The first exact match sets the selected image and stops the loop; when nothing
            // matches, the image is not changed here.
            for (int i = 0; i < parentClient.activity.favoriteList.size(); i++) {
                if (TextUtils.equals(((GetFavoritesListResponse.FavoriteItem) parentClient.activity.favoriteList.get(i)).urlAddress, parentClient.activity.pageUrl)) {
                    parentClient.activity.favoriteButton.setImageResource(R.drawable.favorite_browser_selected);
                    break;
                }
            }
        }
    }
}
