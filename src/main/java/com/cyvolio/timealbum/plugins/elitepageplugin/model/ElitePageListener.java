package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;

/**
 * Receives load, refresh and load-more results. A resultCode of -1 with a null result marks a
 * failed request.
 */
public interface ElitePageListener {
    public void onLoadResult(int resultCode, ElitePageRecommendResponse result, boolean hasMore);
    public void onRefreshStart();
    public void onRefreshResult(int resultCode, ElitePageRecommendResponse result, boolean hasMore);
    public void onLoadMoreResult(int resultCode, ElitePageRecommendResponse result, boolean hasMore);
    public void onLoadStart();
    public void onLoadEnd();
}
