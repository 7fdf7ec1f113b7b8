/*
 * Applies task additions and removals to the manager's taskList, waitQueue and taskMap, on the
 * looper of the thread that created this handler. Its messages come from WorkerMessageHandler:
 * code 18 adds a task, 17 shows a failure toast, and 33 removes a list of tasks and posts a
 * TaskChangedEvent. After an add or a removal, it starts waiting tasks when fewer than two
 * downloads are running.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

class UiMessageHandler extends Handler
{
    final FileDownloadManager manager;

    UiMessageHandler(FileDownloadManager fileDownloadManager)
    {
        this.manager = fileDownloadManager;
    }

    public void handleMessage(android.os.Message message)
    {
        switch (message.what)
        {
        default:
            return;
        case 17:
            Toast.makeText(TimeAlbumApplication.getAppContext(), "任务创建失败", Toast.LENGTH_SHORT).show();
            return;

        case 18:
        {
            TaskInfo taskInfo = (TaskInfo) message.obj;
            // The task goes into all three collections so that the list, the queue and the lookup
            // by id stay in step.
            this.manager.taskList.add(taskInfo);
            this.manager.waitQueue.add(taskInfo);
            this.manager.taskMap.put(taskInfo.getTaskId(), taskInfo);
            if (FileDownloadManager.downloadingCount < 2)
            {
                this.manager.startWaitingTasks();
                return;
            }
        }
        break;
        case 33:
            List<TaskInfo> removedTasks = (List<TaskInfo>) message.obj;

            // A null list skips the removals, but the event is still posted and waiting tasks may
            // still start.
            if (removedTasks != null)
            {
                for (TaskInfo taskInfo : removedTasks)
                {
                    this.manager.taskList.remove(taskInfo);
                    this.manager.waitQueue.remove(taskInfo);
                    this.manager.taskMap.remove(taskInfo.getTaskId());
                }
            }

            TaskChangedEvent taskChangedEvent = new TaskChangedEvent(1, null);
            EventBus.getDefault().post(taskChangedEvent);
            if (FileDownloadManager.downloadingCount < 2)
            {
                this.manager.startWaitingTasks();
                return;
            }
            break;
        }
    }
}
