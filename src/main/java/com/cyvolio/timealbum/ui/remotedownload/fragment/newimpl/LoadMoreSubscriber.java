/*
 * Handles the result of a load-more request. Nonzero return codes and null task lists go to
 * onLoadMoreFailed, while a valid page goes to onLoadMoreSucceeded and then grows the module's
 * loadedCount by the page's source task count.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;

import java.util.List;

import rx.Subscriber;

/**
 * Subscriber for loadMore taskList requests.
 */
class LoadMoreSubscriber extends Subscriber {

    final RemoteDownloadModule module;
    final LoadMoreCallback callback;

    LoadMoreSubscriber(RemoteDownloadModule module, LoadMoreCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    public void handleResponse(RemoteDownloadTaskListResponse response) {
        int rtn = response.getRtn();
        if (rtn != 0) {
            this.callback.onLoadMoreFailed(rtn, "加载下载列表失败");
            return;
        }
        List<TaskInfo> taskInfos = response.getTasks();
        if (taskInfos == null) {
            // rtn is 0 here, which both list callbacks treat as an end of list rather than an
            // error.
            this.callback.onLoadMoreFailed(rtn, "加载下载列表失败");
        } else {
            // A page with 10 or more source tasks signals that another page may exist, so 9 gives
            // false.
            this.callback.onLoadMoreSucceeded(response, response.srcTaskCount >= 10);
            this.module.loadedCount += response.srcTaskCount;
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
        // A stream error is reported with code -2.
        this.callback.onLoadMoreFailed(-2, "加载下载列表失败");
        this.callback.onRefreshEnd();
    }
}
