/*
 * Adds the remote download completion count from a task list response to a CenterMessage's
 * existing count, and sends the message through MessageManager when the total is positive. On an
 * error or a nonzero rtn, nothing is added and only an existing positive count is sent.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;

import rx.Subscriber;

class TaskFinishSubscriber extends Subscriber<RemoteDownloadTaskListResponse> {
    final MessageManager messageManager;
    final CenterMessage message;

    TaskFinishSubscriber(MessageManager manager, CenterMessage msg) {
        messageManager = manager;
        message = msg;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (message.count > 0) {
            XLLog.log(MessageManager.TAG, "sendMessage onError taskFinish.taskCount-->" + message.count);
            messageManager.sendMessage(message);
        }
    }

    @Override
    public void onNext(RemoteDownloadTaskListResponse remoteDownloadTaskList) {
        handleResponse(remoteDownloadTaskList);
    }

    public void handleResponse(RemoteDownloadTaskListResponse remoteDownloadTaskList) {
        if (remoteDownloadTaskList.getRtn() == 0) {
            // This log runs before the addition below, so it shows the count without the remote
            // part.
            XLLog.log(MessageManager.TAG, "sendMessage taskFinish.taskCount-->" + message.count);
            // Example: a starting count of 1 with getCompleteNum 3 sends 4. A start of 0 with 0
            // completed sends nothing.
            message.count += remoteDownloadTaskList.getCompleteNum();
            if (message.count > 0) {
                messageManager.sendMessage(message);
            }
        } else {
            if (message.count > 0) {
                XLLog.log(MessageManager.TAG, "sendMessage rtn != 0 taskFinish.taskCount-->" + message.count);
                messageManager.sendMessage(message);
            }
        }
    }
}
