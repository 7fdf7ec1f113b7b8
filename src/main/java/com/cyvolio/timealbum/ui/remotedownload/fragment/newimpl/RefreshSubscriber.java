/*
 * Handles the result of a periodic or manual refresh. A zero return code updates the module's
 * totalCount by loadType and reports the new page through onRefreshSucceeded, while stream errors,
 * nonzero codes and null lists go to onRefreshFailed.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;

import java.util.List;

import rx.Subscriber;

/**
 * Subscriber for refresh taskList requests.
 */
class RefreshSubscriber extends Subscriber {

    final RemoteDownloadModule module;
    final LoadMoreCallback callback;
    final int loadType;

    RefreshSubscriber(RemoteDownloadModule module, LoadMoreCallback callback, int loadType) {
        this.module = module;
        this.callback = callback;
        this.loadType = loadType;
    }

    public void handleResponse(RemoteDownloadTaskListResponse response) {
        int rtn = response.getRtn();
        if (rtn != 0) {
            this.callback.onRefreshFailed(rtn, "刷新下载列表失败");
            return;
        }
        // Uses the same mapping as the first-page subscriber: type 5 takes dlNum, type 1 takes
        // completeNum and type 4 sums both.
        if (this.loadType == 5) {
            this.module.totalCount = response.getDlNum();
        } else if (this.loadType == 1) {
            this.module.totalCount = response.getCompleteNum();
        } else if (this.loadType == 4) {
            this.module.totalCount = response.getDlNum() + response.getCompleteNum();
        }
        List<TaskInfo> taskInfos = response.getTasks();
        if (taskInfos == null) {
            this.callback.onRefreshFailed(rtn, "刷新下载列表失败");
        } else {
            // loadedCount is seeded here only when nothing has been counted yet, and an existing
            // count is kept.
            if (this.module.loadedCount == 0) {
                this.module.loadedCount = response.srcTaskCount;
            }
            // hasMore compares this page with the new total: dlNum 3 and completeNum 12 under type
            // 4 give 15, so 10 tasks mean true and 15 mean false.
            this.callback.onRefreshSucceeded(response, taskInfos.size() >= this.module.totalCount ? false : true);
        }
    }

    @Override
    public void onNext(Object response) {
        handleResponse((RemoteDownloadTaskListResponse) response);
    }

    @Override
    public void onCompleted() {
        this.callback.onRefreshStart();
    }

    @Override
    public void onError(Throwable throwable) {
        this.callback.onRefreshFailed(-2, "刷新下载列表失败");
        this.callback.onRefreshEnd();
    }
}
