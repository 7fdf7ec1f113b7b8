/*
 * Handles the result of a first-page request. On a zero return code it sets the module's
 * totalCount from the response according to loadType, adds the page's source task count to
 * loadedCount and reports success; otherwise it reports a load failure to the callback.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;

import java.util.List;

import rx.Subscriber;

/**
 * Subscriber for the first page of the task list.
 */
class LoadFirstSubscriber extends Subscriber {

    final RemoteDownloadModule module;
    final LoadMoreCallback callback;
    final int loadType;

    LoadFirstSubscriber(RemoteDownloadModule module, LoadMoreCallback callback, int loadType) {
        this.module = module;
        this.callback = callback;
        this.loadType = loadType;
    }

    public void handleResponse(RemoteDownloadTaskListResponse response) {
        XLLog.d(RemoteDownloadModule.TAG, "loadFirst onNext");
        int rtn = response.getRtn();
        // A nonzero return code is passed on as the failure code and leaves totalCount and
        // loadedCount untouched.
        if (rtn != 0) {
            XLLog.d(RemoteDownloadModule.TAG, "loadFirst onNext 获取下载列表失败");
            this.callback.onLoadFailed(rtn, "获取下载列表失败");
            return;
        } else if (this.loadType == 5) {
            this.module.totalCount = response.getDlNum();
        } else if (this.loadType == 1) {
            this.module.totalCount = response.getCompleteNum();
        } else if (this.loadType == 4) {
            this.module.totalCount = response.getDlNum() + response.getCompleteNum();
        }
        List<TaskInfo> taskInfos = response.getTasks();
        // A null list is reported with code 0, since rtn is always 0 on this path.
        if (taskInfos == null) {
            XLLog.d(RemoteDownloadModule.TAG, "loadFirst onNext 获取下载列表失败");
            this.callback.onLoadFailed(rtn, "获取下载列表失败");
            return;
        } else {
            this.module.loadedCount += response.srcTaskCount;
            XLLog.d(RemoteDownloadModule.TAG, "loadFirst onNext success Count" + taskInfos.size());
            // hasMore is true only for a full page of 10 or more source tasks, so 7 gives false.
            this.callback.onLoadSucceeded(response, response.srcTaskCount < 10 ? false : true);
            return;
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
        XLLog.d(RemoteDownloadModule.TAG, "loadFirst onError");
        this.callback.onLoadFailed(-2, "获取下载列表失败");
        this.callback.onRefreshEnd();
    }
}
