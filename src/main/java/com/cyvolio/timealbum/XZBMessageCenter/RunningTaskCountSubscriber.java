/*
 * Adds the number of running remote download tasks to a CenterMessage whose count may already be
 * nonzero, then sends the message through MessageManager when the total is positive. If the
 * request fails or returns a nonzero rtn, nothing is added, but a count already above zero is
 * still sent. Because the count is added to in place, each onNext adds to whatever earlier
 * emissions left behind.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;

import java.util.List;

import rx.Subscriber;

class RunningTaskCountSubscriber extends Subscriber<RemoteDownloadTaskListResponse> {
    final MessageManager messageManager;
    final CenterMessage message;

    RunningTaskCountSubscriber(MessageManager manager, CenterMessage msg) {
        messageManager = manager;
        message = msg;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On failure the count already held is still sent, so counts gathered elsewhere are not
        // lost when the remote query errors.
        if (message.count > 0) {
            XLLog.log(MessageManager.TAG, "send taskRunningMsg-->" + message.count);
            messageManager.sendMessage(message);
        }
    }

    @Override
    public void onNext(RemoteDownloadTaskListResponse remoteDownloadTaskList) {
        handleResponse(remoteDownloadTaskList);
    }

    public void handleResponse(RemoteDownloadTaskListResponse remoteDownloadTaskList) {
        // A nonzero rtn is treated like a failure: nothing is added, and only an existing positive
        // count is sent.
        if (remoteDownloadTaskList.getRtn() != 0) {
            if (message.count > 0) {
                XLLog.log(MessageManager.TAG, "send taskRunningMsg onNext-->" + message.count);
                messageManager.sendMessage(message);
            }
        } else {
            int num = 0;
            List<TaskInfo> tasks = remoteDownloadTaskList.getTasks();
            if (tasks != null) {
                // count the running tasks (state 0)
                for (TaskInfo task : tasks) {
                    if (task.getState() == 0) {
                        num++;
                    }
                }
            }
            // Example: with message.count at 2 and three tasks in states 0, 0 and 1, num is 2 and
            // a count of 4 is sent. A null task list adds 0.
            message.count += num;
            if (message.count > 0) {
                XLLog.log(MessageManager.TAG, "send taskRunningMsg onNext DlNum-->" + message.count);
                messageManager.sendMessage(message);
            }
        }
    }
}
