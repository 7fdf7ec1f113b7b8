/*
 * Receives guess-list progress. There are start and finish callbacks for first load, refresh and
 * load-more, and each finish carries a result code, the response and whether more items remain.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;

public interface ElitePageListener {
    public void onLoadFirstFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore);
    public void onRefreshStart();
    public void onRefreshFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore);
    public void onLoadMoreFinish(int resultCode, ElitePageRecommendResponse result, boolean hasMore);
    public void onLoadStart();
    public void onLoadMoreStart();
}
