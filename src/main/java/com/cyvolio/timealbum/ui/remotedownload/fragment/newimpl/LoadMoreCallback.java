package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;

/**
 * Results of the task-list loads run by {@link RemoteDownloadModule}: the first page, the next
 * page and a refresh of the pages already shown.
 */
public interface LoadMoreCallback {
    void onLoadStart();

    void onLoadMoreStart();

    void onLoadFailed(int errorCode, String errorMessage);

    void onLoadSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore);

    void onLoadMoreFailed(int errorCode, String errorMessage);

    void onLoadMoreSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore);

    void onRefreshStart();

    void onRefreshSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore);

    void onRefreshFailed(int errorCode, String errorMessage);

    void onRefreshEnd();
}
