/*
 * Applies task-list results to the download-complete fragment: it ends the pull-to-refresh
 * animation, passes the downloading and completed counts to the host, fills or clears the adapter,
 * toggles the empty view and tells loadMoreHelper whether more pages exist. Both success paths may
 * request another type 1 page at once, so a short first page is topped up by chained load-mores
 * until at least 10 tasks are shown or no more pages are reported. The start callbacks do nothing
 * here.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.loadmore.LoadMoreHelper;

import java.util.List;

/**
 * Callback for the download-complete list; keeps loading more while fewer than 10 tasks are shown.
 */
class DownloadedTaskListCallback implements LoadMoreCallback {

    final RemoteDownloadedListFragment fragment;

    DownloadedTaskListCallback(RemoteDownloadedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMoreStart() {
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMessage) {
        fragment.refreshListView.onRefreshComplete();
        // A failed load keeps tasks already on screen, and the empty view appears only when the
        // adapter holds none.
        if (fragment.adapter.getCount() <= 0) {
            fragment.showEmptyView();
        }
    }

    @Override
    public void onLoadSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore) {
        fragment.refreshListView.onRefreshComplete();
        fragment.host.onRangeChanged(response.getDlNum(), response.getCompleteNum());

        List<TaskInfo> tasks = response.getTasks();
        // An empty first page clears stale rows before showing the empty view, and reports the
        // list as empty to loadMoreHelper.
        if (tasks.size() == 0) {
            fragment.adapter.clearTasks();
            fragment.adapter.notifyDataSetChanged();
            fragment.showEmptyView();
            fragment.loadMoreHelper.onLoadComplete(
                    LoadMoreHelper.LoadMoreState.SUCCESS, true, hasMore);
        } else {
            fragment.hideEmptyView();
            fragment.adapter.clearTasks();
            fragment.adapter.addTasks(tasks);
            fragment.adapter.notifyDataSetChanged();
            fragment.loadMoreHelper.onLoadComplete(
                    LoadMoreHelper.LoadMoreState.SUCCESS, false, hasMore);

            // Example: a page of 6 tasks with hasMore true starts another load-more at once, and
            // onLoadMoreSucceeded repeats the check on the adapter's total.
            if (tasks.size() < 10 && hasMore) {
                fragment.taskPresenter.loadMore(1, fragment.loadMoreCallback);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(int errorCode, String errorMessage) {
        // Code 0 arrives when the response succeeded but carried no task list, so it is shown as
        // an ordinary end of list rather than an error; both branches offer no further page.
        if (errorCode == 0) {
            fragment.loadMoreHelper.onLoadComplete(
                    LoadMoreHelper.LoadMoreState.SUCCESS, fragment.adapter.isEmpty(), false);
        } else {
            fragment.loadMoreHelper.onLoadComplete(
                    LoadMoreHelper.LoadMoreState.ERROR, fragment.adapter.isEmpty(), false);
        }
    }

    @Override
    public void onLoadMoreSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore) {
        List<TaskInfo> tasks = response.getTasks();
        fragment.adapter.addTasks(tasks);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadMoreHelper.onLoadComplete(
                LoadMoreHelper.LoadMoreState.SUCCESS, fragment.adapter.isEmpty(), hasMore);

        // Example: 6 shown plus 3 appended gives 9, still below 10, so with hasMore true another
        // page is requested.
        if (fragment.adapter.getCount() < 10 && hasMore) {
            fragment.taskPresenter.loadMore(1, fragment.loadMoreCallback);
        }
    }

    @Override
    public void onRefreshStart() {
        fragment.host.hideDialog();
    }

    @Override
    public void onRefreshSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore) {
        fragment.host.onRangeChanged(response.getDlNum(), response.getCompleteNum());

        List<TaskInfo> tasks = response.getTasks();
        // A refresh replaces the whole list rather than appending, and the empty view follows the
        // new page.
        if (tasks.isEmpty()) {
            fragment.showEmptyView();
        } else {
            fragment.hideEmptyView();
        }
        fragment.adapter.clearTasks();
        fragment.adapter.addTasks(tasks);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadMoreHelper.onLoadComplete(
                LoadMoreHelper.LoadMoreState.SUCCESS,
                fragment.adapter.isEmpty(),
                hasMore);
    }

    @Override
    public void onRefreshFailed(int errorCode, String errorMessage) {
    }

    @Override
    public void onRefreshEnd() {
        fragment.host.hideDialog();
    }
}
