/*
 * Applies task-list results to the main download fragment and keeps its two flags in step.
 * onLoadStart sets operating and onLoadMoreStart sets loadingMore, and each of the six result
 * handlers clears operating and calls postRefreshDelayed, so PeriodicRefreshTask, which waits
 * while operating is set, can run again. Success handlers also pass the downloading and completed
 * counts to the host, choose view state 1 for tasks or 3 for none, and tell loadMoreHelper whether
 * the list is empty and has more.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.loadmore.LoadMoreHelper;

import java.util.List;

/**
 * Callback for the main download list (first load, load-more and refresh results, UI updates).
 */
class RemoteDownloadListCallback implements LoadMoreCallback {

    final RemoteDownloadListFragment fragment;

    RemoteDownloadListCallback(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {
        fragment.operating.set(true);
    }

    @Override
    public void onLoadMoreStart() {
        fragment.loadingMore.set(true);
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMessage) {
        fragment.operating.set(false);
        fragment.refreshListView.onRefreshComplete();
        fragment.postRefreshDelayed();
        // A failed load keeps tasks already shown, and state 3 is used only when the adapter is
        // empty.
        if (fragment.taskAdapter.getCount() <= 0) {
            fragment.updateViewState(3);
        }
    }

    @Override
    public void onLoadSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore) {
        fragment.host.onRangeChanged(response.getDlNum(), response.getCompleteNum());
        fragment.operating.set(false);
        fragment.refreshListView.onRefreshComplete();
        fragment.postRefreshDelayed();

        List<TaskInfo> tasks = response.getTasks();
        // A null list and an empty list are handled the same way: old rows are cleared and state 3
        // is shown.
        if (tasks != null && tasks.size() != 0) {
            fragment.updateViewState(1);
            fragment.taskAdapter.clearTasks();
            fragment.taskAdapter.addTasks(tasks);
            fragment.taskAdapter.notifyDataSetChanged();
            fragment.updateTaskHeader(response);
            fragment.loadMoreHelper.onLoadComplete(
                    LoadMoreHelper.LoadMoreState.SUCCESS, false, hasMore);
        } else {
            fragment.taskAdapter.clearTasks();
            fragment.taskAdapter.notifyDataSetChanged();
            fragment.updateViewState(3);
            fragment.loadMoreHelper.onLoadComplete(
                    LoadMoreHelper.LoadMoreState.SUCCESS, true, hasMore);
        }
    }

    @Override
    public void onLoadMoreFailed(int errorCode, String errorMessage) {
        fragment.operating.set(false);
        fragment.loadingMore.set(false);
        fragment.postRefreshDelayed();

        // Code 0 comes from a response with no task list and is shown as an ordinary end of list;
        // in both branches no further page is offered.
        if (errorCode == 0) {
            fragment.loadMoreHelper.onLoadComplete(
                    LoadMoreHelper.LoadMoreState.SUCCESS, fragment.taskAdapter.isEmpty(), false);
        } else {
            fragment.loadMoreHelper.onLoadComplete(
                    LoadMoreHelper.LoadMoreState.ERROR, fragment.taskAdapter.isEmpty(), false);
        }
    }

    @Override
    public void onLoadMoreSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore) {
        fragment.operating.set(false);
        fragment.loadingMore.set(false);
        fragment.postRefreshDelayed();

        List<TaskInfo> tasks = response.getTasks();
        // Load-more appends to the existing rows instead of replacing them, and unlike the
        // download-complete list, no further page is requested automatically.
        fragment.taskAdapter.addTasks(tasks);
        fragment.taskAdapter.notifyDataSetChanged();
        fragment.loadMoreHelper.onLoadComplete(
                LoadMoreHelper.LoadMoreState.SUCCESS, fragment.taskAdapter.isEmpty(), hasMore);
    }

    @Override
    public void onRefreshStart() {
        fragment.host.hideDialog();
    }

    @Override
    public void onRefreshSucceeded(RemoteDownloadTaskListResponse response, boolean hasMore) {
        fragment.host.onRangeChanged(response.getDlNum(), response.getCompleteNum());
        fragment.operating.set(false);
        fragment.postRefreshDelayed();

        List<TaskInfo> tasks = response.getTasks();
        // tasks is not null here, because RefreshSubscriber routes a null list to onRefreshFailed.
        if (tasks.isEmpty()) {
            fragment.updateViewState(3);
        } else {
            fragment.updateViewState(1);
            fragment.updateTaskHeader(response);
        }
        // The adapter is replaced in full on every refresh, so rows appended by earlier load-mores
        // give way to this page.
        fragment.taskAdapter.clearTasks();
        fragment.taskAdapter.addTasks(tasks);
        fragment.taskAdapter.notifyDataSetChanged();
        fragment.loadMoreHelper.onLoadComplete(
                LoadMoreHelper.LoadMoreState.SUCCESS, fragment.taskAdapter.isEmpty(), hasMore);
    }

    @Override
    public void onRefreshFailed(int errorCode, String errorMessage) {
        // A failed refresh leaves the shown rows and the view state untouched.
        fragment.operating.set(false);
        fragment.postRefreshDelayed();
    }

    @Override
    public void onRefreshEnd() {
        fragment.host.hideDialog();
    }
}
