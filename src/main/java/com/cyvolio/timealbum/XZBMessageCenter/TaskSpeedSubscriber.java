/*
 * Combines the speed and progress of running remote download tasks with the upload and download
 * statistics collected by TaskProgressSearcher, and reports the totals to the searcher's speed
 * listener. An error, a nonzero rtn, a dlNum of 0 or less, or a null task list calls
 * searcher.updateSpeed instead. When the combined task count is 0 the listener gets onIdle;
 * otherwise it gets onSpeedChange with the summed speed and a percentage of bytes done. A null
 * listener is skipped without error.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;

import java.util.List;

import rx.Subscriber;

class TaskSpeedSubscriber extends Subscriber<RemoteDownloadTaskListResponse> {
    final TaskProgressSearcher searcher;

    TaskSpeedSubscriber(TaskProgressSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        XLLog.log(TaskProgressSearcher.TAG, "mTaskSpeedSubscriber onError()");

        searcher.updateSpeed();
    }

    @Override
    public void onNext(RemoteDownloadTaskListResponse remoteDownloadTaskList) {
        handleSpeed(remoteDownloadTaskList);
    }

    public void handleSpeed(RemoteDownloadTaskListResponse remoteDownloadTaskList) {
        XLLog.log(TaskProgressSearcher.TAG, "mTaskSpeedSubscriber onNext()");
        int rtn = remoteDownloadTaskList.getRtn();
        if (rtn != 0) {
            searcher.updateSpeed();
            return;
        }
        // A dlNum of 0 or less skips the listener entirely, even if uploads are running, and falls
        // back to updateSpeed.
        int taskCountTmp = remoteDownloadTaskList.getDlNum();
        if (taskCountTmp <= 0) {
            searcher.updateSpeed();
            return;
        }
        List<TaskInfo> tasks = remoteDownloadTaskList.getTasks();
        TaskProgressSearcher.SpeedStats uploadSpeedStats = searcher.collectUploadStats();
        TaskProgressSearcher.SpeedStats remoteSpeedStats = searcher.collectDownloadStats();
        // Created through the searcher because SpeedStats is an inner class of
        // TaskProgressSearcher. Only running tasks are added to it below.
        TaskProgressSearcher.SpeedStats speedStats = searcher.new SpeedStats();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                TaskInfo task = tasks.get(i);
                // state 0: running task
                if (task.getState() == 0) {
                    speedStats.speed += task.getSpeed();
                    speedStats.totalBytes += task.getSize();
                    // progress is given in units of 1/10000
                    speedStats.uploadedBytes += ((float) task.getProgress() / 10000.0f) * task.getSize();
                    speedStats.taskCount++;
                }
            }


            int speed = uploadSpeedStats.speed + remoteSpeedStats.speed + speedStats.speed;
            long uploaded = uploadSpeedStats.uploadedBytes + remoteSpeedStats.uploadedBytes + speedStats.uploadedBytes;
            long total = uploadSpeedStats.totalBytes + remoteSpeedStats.totalBytes + speedStats.totalBytes;
            int taskCount = uploadSpeedStats.taskCount + remoteSpeedStats.taskCount + speedStats.taskCount;
            // Only the combined count decides idle. When uploads or other downloads are running,
            // speed is still reported even if no remote task has state 0.
            if (taskCount <= 0) {
                if (searcher.speedListener != null) {
                    searcher.speedListener.onIdle();
                }

            } else {
                if (searcher.speedListener != null) {
                    // Guards the percentage division: a total of 0 or less reports speed 0 and 0
                    // percent.
                    if (total <= 0) {
                        XLLog.log(TaskProgressSearcher.TAG, "onSpeedChange(0, 0)");
                        searcher.speedListener.onSpeedChange(0, 0);
                    } else {
                        // Example: 300 uploaded bytes of 1200 total gives 300 * 100 / 1200 = 25
                        // percent. The float result is cut toward zero by the int cast.
                        searcher.speedListener.onSpeedChange(speed, (int) (uploaded * 100f / total));
                    }
                }
            }
        } else {
            // A null task list gets the same fallback as a failed request.
            searcher.updateSpeed();
        }

    }
}
