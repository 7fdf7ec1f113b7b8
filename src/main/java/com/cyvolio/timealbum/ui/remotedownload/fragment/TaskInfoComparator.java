/*
 * Sorts tasks by creation time, newest first.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import com.cyvolio.timealbum.net.response.TaskInfo;

import java.util.Comparator;

/**
 * Newest task first, by creation time.
 */
class TaskInfoComparator implements Comparator<TaskInfo> {
    final RemoteDownloadTaskListFragment fragment;

    TaskInfoComparator(RemoteDownloadTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(TaskInfo lhs, TaskInfo rhs) {
        long l = lhs.getCreateTime();
        long r = rhs.getCreateTime();
        // Uses comparisons, not subtraction, so large long values cannot overflow. For example 200
        // against 100 gives -1, so 200 sorts first; equal times give 0.
        return l < r ? 1 : (l == r ? 0 : -1);
    }
}
