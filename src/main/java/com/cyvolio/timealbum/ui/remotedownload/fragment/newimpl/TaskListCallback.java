/*
 * Receives the task-list loader's callbacks for first load, load-more and periodic refresh, and
 * applies each outcome to the downloading fragment. It keeps the fragment's operationInProgress
 * and loadingMore flags, the adapter, empty view, speed header and load-more footer in step. Every
 * first-load and refresh result, success or failure, removes any pending refreshRunnable and posts
 * it again 5000 ms later, so polling continues after errors; load-more results do not touch the
 * timer.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.loadmore.LoadMoreHelper.LoadMoreState;

import java.util.List;

class TaskListCallback implements LoadMoreCallback {

    private final RemoteDownloadingListFragment fragment;

    TaskListCallback(RemoteDownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFailed(int errorCode, String errorDesc) {
        // Clears the busy flag set by onLoadStart.
        fragment.operationInProgress.set(false);
        fragment.refreshListView.onRefreshComplete();
        // Removing before posting keeps repeated results from stacking up several pending
        // refreshes.
        fragment.handler.removeCallbacks(fragment.refreshRunnable);
        fragment.handler.postDelayed(fragment.refreshRunnable, 5000L);

        // A failure only shows the empty view when no rows are listed, so rows loaded earlier stay
        // visible.
        if (fragment.adapter.getCount() <= 0) {
            fragment.showEmptyView();
        }
    }

    @Override
    public void onLoadStart() {
        fragment.operationInProgress.set(true);
    }

    @Override
    public void onLoadMoreStart() {
        fragment.loadingMore.set(true);
    }

    @Override
    public void onLoadSucceeded(RemoteDownloadTaskListResponse response, boolean hasNext) {
        // Reports the downloading and completed counts to the host before the rows are replaced.
        fragment.listener.onRangeChanged(response.getDlNum(), response.getCompleteNum());

        fragment.operationInProgress.set(false);
        fragment.refreshListView.onRefreshComplete();
        fragment.handler.removeCallbacks(fragment.refreshRunnable);
        fragment.handler.postDelayed(fragment.refreshRunnable, 5000L);
        List<TaskInfo> tasks = response.getTasks();
        // A null or empty page clears the rows and tells the footer the list is empty, still
        // passing hasNext through.
        if (tasks == null || tasks.size() == 0) {
            fragment.adapter.clearTasks();
            fragment.adapter.notifyDataSetChanged();
            fragment.showEmptyView();
            fragment.loadMoreHelper.onLoadComplete(LoadMoreState.SUCCESS, true, hasNext);
            return;
        }
        fragment.hideEmptyView();
        // Clearing before setTasks makes the first page replace the list rather than append to it.
        fragment.adapter.clearTasks();
        fragment.adapter.setTasks(tasks);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateSpeedHeader(response);
        fragment.loadMoreHelper.onLoadComplete(LoadMoreState.SUCCESS, false, hasNext);
    }

    @Override
    public void onLoadMoreFailed(int errorCode, String errorDesc) {
        fragment.operationInProgress.set(false);
        fragment.loadingMore.set(false);
        // An errorCode of 0 is shown as a success that added nothing; hasNext is forced to false
        // in both branches.
        if (errorCode == 0) {
            fragment.loadMoreHelper.onLoadComplete(LoadMoreState.SUCCESS, fragment.adapter.isEmpty(), false);
        } else {
            fragment.loadMoreHelper.onLoadComplete(LoadMoreState.ERROR, fragment.adapter.isEmpty(), false);
        }
    }

    @Override
    public void onLoadMoreSucceeded(RemoteDownloadTaskListResponse response, boolean hasNext) {
        fragment.operationInProgress.set(false);
        fragment.loadingMore.set(false);
        List<TaskInfo> tasks = response.getTasks();
        // Appends to the rows already shown, unlike the first-load and refresh paths, which
        // replace them.
        fragment.adapter.addTasks(tasks);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadMoreHelper.onLoadComplete(LoadMoreState.SUCCESS, fragment.adapter.isEmpty(), hasNext);
    }

    @Override
    public void onRefreshFailed(int errorCode, String errorDesc) {
        fragment.operationInProgress.set(false);
        fragment.handler.removeCallbacks(fragment.refreshRunnable);
        fragment.handler.postDelayed(fragment.refreshRunnable, 5000L);
    }

    @Override
    public void onRefreshSucceeded(RemoteDownloadTaskListResponse response, boolean hasNext) {
        fragment.listener.onRangeChanged(response.getDlNum(), response.getCompleteNum());
        fragment.operationInProgress.set(false);
        fragment.handler.removeCallbacks(fragment.refreshRunnable);
        fragment.handler.postDelayed(fragment.refreshRunnable, 5000L);
        List<TaskInfo> tasks = response.getTasks();
        // An empty list still goes through clearTasks and setTasks below, so the adapter ends up
        // empty as well.
        if (tasks.isEmpty()) {
            fragment.showEmptyView();
        } else {
            fragment.hideEmptyView();
            fragment.updateSpeedHeader(response);
        }
        fragment.adapter.clearTasks();
        fragment.adapter.setTasks(tasks);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadMoreHelper.onLoadComplete(LoadMoreState.SUCCESS, fragment.adapter.isEmpty(), hasNext);
    }

    @Override
    public void onRefreshStart() {
        // Both refresh start and end hide the host's dialog, so a dialog left open after a task
        // operation closes once a refresh begins.
        fragment.listener.hideDialog();
    }

    @Override
    public void onRefreshEnd() {
        fragment.listener.hideDialog();
    }

}
